/*
 * View binding for AddTieZiActivity. The constructor finds each required view under the source
 * view and assigns it to the activity's fields. It then wires debounced click listeners on the two
 * image slots and the submit button to takeImage1, takeImage2 and submit. unbind undoes this by
 * nulling the fields and removing the listeners. It can run once; a second call throws
 * IllegalStateException.
 */
package com.welvonix.apptg.ui.luntan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonix.apptg.R;

public class AddTieZiActivity_ViewBinding implements Unbinder {
  private AddTieZiActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewImage1;
  private View viewImage2;
  private View viewSubmit;

  @UiThread
  public AddTieZiActivity_ViewBinding(AddTieZiActivity target) {
    // The window's decor view is used as the root, so the ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTieZiActivity_ViewBinding(final AddTieZiActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType fails with the given description when the id is
    // missing or has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", EditText.class);
    target.wx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'wx'", EditText.class);
    target.huifu = Utils.findRequiredViewAsType(source, R.id.huifu, "field 'huifu'", TextView.class);
    target.kind = Utils.findRequiredViewAsType(source, R.id.kind, "field 'kind'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image1, "field 'image1' and method 'takeImage1'");
    target.image1 = Utils.castView(view, R.id.image1, "field 'image1'", ImageView.class);
    viewImage1 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled,
    // which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeImage1();
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "field 'image2' and method 'takeImage2'");
    target.image2 = Utils.castView(view, R.id.image2, "field 'image2'", ImageView.class);
    viewImage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeImage2();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTieZiActivity target = this.target;
    // A null target marks bindings already cleared, so a repeated unbind fails here before
    // touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.qq = null;
    target.wx = null;
    target.huifu = null;
    target.kind = null;
    target.content = null;
    target.image1 = null;
    target.image2 = null;

    // The listeners are removed so the views no longer call back into the released activity.
    viewImage1.setOnClickListener(null);
    viewImage1 = null;
    viewImage2.setOnClickListener(null);
    viewImage2 = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
