/*
 * Binds QuDaoDetailActivity's three annotated views by id and sends clicks on the submit button to
 * its submitBtn method through a debouncing listener. unbind clears those fields and the listener,
 * and may run only once.
 */
package com.welvonix.apptg.ui.qudao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonix.apptg.R;

public class QuDaoDetailActivity_ViewBinding implements Unbinder {
  private QuDaoDetailActivity target;

  private View submitBtnView;

  @UiThread
  public QuDaoDetailActivity_ViewBinding(QuDaoDetailActivity target) {
    // With only the activity given, the window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuDaoDetailActivity_ViewBinding(final QuDaoDetailActivity target, View source) {
    this.target = target;

    View view;
    target.plEd = Utils.findRequiredViewAsType(source, R.id.plEd, "field 'plEd'", EditText.class);
    // findRequiredView throws when the id is absent; the description names both the field and the
    // click method that need it.
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'submitBtn'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", Button.class);
    // Kept so unbind can detach the click listener later.
    submitBtnView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not call submitBtn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitBtn();
      }
    });
    target.plView = Utils.findRequiredViewAsType(source, R.id.plView, "field 'plView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuDaoDetailActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plEd = null;
    target.submitBtn = null;
    target.plView = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
