/*
 * Finds UpdatePwdActivity's two password inputs and its submit button in a view tree, stores them
 * in the activity's fields, and sends button clicks to updatePwd() through a debouncing listener
 * that drops a click following too closely on the last one. unbind() undoes both the fields and
 * the listener, and may run only once.
 */
package com.welvonix.apptg.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonix.apptg.R;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  private View updatePwdClick;

  @UiThread
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type, naming the quoted field in the
    // message.
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    target.newPwd = Utils.findRequiredViewAsType(source, R.id.newPwd, "field 'newPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.updatePwd, "field 'updatePwd' and method 'updatePwd'");
    target.updatePwd = Utils.castView(view, R.id.updatePwd, "field 'updatePwd'", Button.class);
    updatePwdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // A second unbind() fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwd = null;
    target.newPwd = null;
    target.updatePwd = null;

    updatePwdClick.setOnClickListener(null);
    updatePwdClick = null;
  }
}
