/*
 * Connects ChanPingDetailActivity to its layout. The constructor finds the required plEd view and
 * assigns it to inputPlEd, then makes the submitBtn view call submitBtn through a debouncing click
 * listener. unbind reverses both steps and clears its own references, and it can run only once.
 */
package com.welvonix.apptg.model.cp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonix.apptg.R;

public class ChanPingDetailActivity_ViewBinding implements Unbinder {
  private ChanPingDetailActivity target;

  private View view2131296735;

  @UiThread
  public ChanPingDetailActivity_ViewBinding(ChanPingDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChanPingDetailActivity_ViewBinding(final ChanPingDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.inputPlEd = Utils.findRequiredViewAsType(source, R.id.plEd, "field 'inputPlEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'submitBtn'");
    view2131296735 = view;
    // DebouncingOnClickListener ignores a second click that arrives in quick succession, so a
    // double tap calls submitBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChanPingDetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPlEd = null;

    // The kept view reference lets unbind detach the click listener it attached.
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
  }
}
