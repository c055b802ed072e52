/*
 * Adds ShenheAuthActivity's click bindings on top of AuthActivity_ViewBinding. The parent
 * constructor runs first and binds every field and its own listeners. This constructor then sets
 * new listeners on the three photos, replacing the parent's, and adds listeners for reject and
 * approve. unbind removes its own listeners and then calls the parent's unbind, which clears the
 * fields.
 */
package com.welvonix.apptg.ui.user.auth.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonix.apptg.R;

public class ShenheAuthActivity_ViewBinding extends AuthActivity_ViewBinding {
  /**
   * Holds the target typed as the subclass, apart from the parent's own target. unbind clears it.
   */
  private ShenheAuthActivity target;

  private View view2131296442;

  private View view2131296443;

  private View view2131296444;

  private View view2131296649;

  private View view2131296288;

  @UiThread
  public ShenheAuthActivity_ViewBinding(ShenheAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShenheAuthActivity_ViewBinding(final ShenheAuthActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Finding the same ids again and calling setOnClickListener replaces the listeners the parent
    // set on these views.
    view = Utils.findRequiredView(source, R.id.idCardImage1, "method 'onClickImage1'");
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idCardImage2, "method 'onClickImage2'");
    view2131296443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idCardImage3, "method 'onClickImage3'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage3(p0);
      }
    });
    // The parent binds the reject and approve fields but sets no listener on them; only this class
    // does.
    view = Utils.findRequiredView(source, R.id.rejectTv, "method 'rejectTv'");
    view2131296649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rejectTv(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreeTv, "method 'agreeTv'");
    view2131296288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreeTv(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // This class checks its own cleared state before the parent's, so a second call throws here
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131296442.setOnClickListener(null);
    view2131296442 = null;
    view2131296443.setOnClickListener(null);
    view2131296443 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296649.setOnClickListener(null);
    view2131296649 = null;
    view2131296288.setOnClickListener(null);
    view2131296288 = null;

    // The parent's unbind runs last. It nulls the fields and removes the listeners it stored for
    // the photo views and the submit button.
    super.unbind();
  }
}
