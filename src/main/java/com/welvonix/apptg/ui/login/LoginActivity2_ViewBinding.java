/*
 * Binds LoginActivity2's annotated fields to views from its layout. It attaches debounced click
 * listeners on the login and register views that call onClick and register. Construction binds
 * once; unbind clears every field and listener and may run only once.
 */
package com.welvonix.apptg.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonix.apptg.R;

public class LoginActivity2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private LoginActivity2 target;

  /**
   * Holds the login view so unbind can remove its listener.
   */
  private View view2131296497;

  /**
   * Holds the register view for the same purpose.
   */
  private View view2131296647;

  @UiThread
  public LoginActivity2_ViewBinding(LoginActivity2 target) {
    // The window's decor view is the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity2_ViewBinding(final LoginActivity2 target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup fails at once if the view is missing or has a different type.
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.passwd = Utils.findRequiredViewAsType(source, R.id.passwd, "field 'passwd'", EditText.class);
    // One lookup serves both the field and the click listener, and the label names both in any
    // error.
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    view2131296497 = view;
    // ButterKnife's debouncing listener drops a further click that arrives before the first one
    // has been handled, so a quick double tap posts one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'register'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.register(v);
      }
    });
    target.iconPhone = Utils.findRequiredViewAsType(source, R.id.icon_phone, "field 'iconPhone'", TextView.class);
    // iconPhone and tvPhone are bound only as fields and get no listener.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity2 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.passwd = null;
    target.login = null;
    target.register = null;
    target.iconPhone = null;
    target.tvPhone = null;

    // Listeners are removed so the views no longer reach the activity after unbind.
    view2131296497.setOnClickListener(null);
    view2131296497 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
  }
}
