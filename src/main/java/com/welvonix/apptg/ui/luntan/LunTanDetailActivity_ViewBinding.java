/*
 * Connects a LunTanDetailActivity to its views. The constructor looks up the input field and the
 * submit view inside a root view and stores the field on the activity. Clicks on submit go through
 * a debouncing listener to target.submit. unbind() undoes this once, clearing the field and
 * detaching the listener.
 */
package com.welvonix.apptg.ui.luntan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonix.apptg.R;

public class LunTanDetailActivity_ViewBinding implements Unbinder {
  private LunTanDetailActivity target;

  /**
   * Kept so unbind can detach the click listener from the submit view.
   */
  private View view2131296734;

  @UiThread
  public LunTanDetailActivity_ViewBinding(LunTanDetailActivity target) {
    // Uses the window's decor view as the root for the lookups, so the activity's layout must
    // already contain both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LunTanDetailActivity_ViewBinding(final LunTanDetailActivity target, View source) {
    this.target = target;

    View view;
    target.inputPL = Utils.findRequiredViewAsType(source, R.id.inputContent, "field 'inputPL'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    view2131296734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submit(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LunTanDetailActivity target = this.target;
    // The first unbind nulls target, so any later call throws here instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPL = null;

    view2131296734.setOnClickListener(null);
    view2131296734 = null;
  }
}
