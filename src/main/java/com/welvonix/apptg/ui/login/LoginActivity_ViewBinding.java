/*
 * Binds LoginActivity's annotated fields to its layout and wires debounced click listeners to its
 * handler methods: loginWx, loginWithQQ, the two agreement pages, register and login2. Each view
 * with a listener is kept so unbind can detach it. unbind clears fields and listeners and throws
 * if called twice.
 */
package com.welvonix.apptg.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonix.apptg.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These six fields hold the views that got listeners. In order they are the loginWx, loginQQ,
   * showUseryinsi, showUserXieyi, register and login2 views, as the constructor assigns them.
   */
  private View view2131296504;

  private View view2131296502;

  private View view2131296702;

  private View view2131296701;

  private View view2131296647;

  private View view2131296498;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the search root, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.loginWx, "field 'loginWx' and method 'loginWx'");
    target.loginWx = Utils.castView(view, R.id.loginWx, "field 'loginWx'", Button.class);
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The two platform handlers take no View, so the clicked view is not passed on.
        target.loginWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginQQ, "field 'loginQQ' and method 'loginWithQQ'");
    target.loginQQ = Utils.castView(view, R.id.loginQQ, "field 'loginQQ'", Button.class);
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginWithQQ();
      }
    });
    // agreeBtn gets no listener here; LoginActivity.onCreate sets the one that toggles it.
    target.agreeBtn = Utils.findRequiredViewAsType(source, R.id.agreeBtn, "field 'agreeBtn'", RadioButton.class);
    target.agreeTv = Utils.findRequiredViewAsType(source, R.id.agreeTv, "field 'agreeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.showUserXieyi, "field 'showUserXieyi' and method 'showUserXieyi'");
    target.showUserXieyi = Utils.castView(view, R.id.showUserXieyi, "field 'showUserXieyi'", TextView.class);
    view2131296701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The agreement page handlers take the clicked view as a parameter.
        target.showUserXieyi(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.showUseryinsi, "field 'showUseryinsi' and method 'showUseryinsi'");
    target.showUseryinsi = Utils.castView(view, R.id.showUseryinsi, "field 'showUseryinsi'", TextView.class);
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showUseryinsi(v);
      }
    });
    // otherLogin is bound only as a field, with no click handler.
    target.otherLogin = Utils.findRequiredViewAsType(source, R.id.otherLogin, "field 'otherLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'register'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.register(v);
      }
    });
    // login2 has a handler method but no field, so the view is found without a cast and kept only
    // for the listener.
    view = Utils.findRequiredView(source, R.id.login2, "method 'login2'");
    view2131296498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields bound above are cleared; the login2 view never had a field.
    target.loginWx = null;
    target.loginQQ = null;
    target.agreeBtn = null;
    target.agreeTv = null;
    target.showUserXieyi = null;
    target.showUseryinsi = null;
    target.otherLogin = null;
    target.register = null;

    // Each stored view loses its listener before its reference is dropped, so clicks after unbind
    // cannot reach the activity.
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131296498.setOnClickListener(null);
    view2131296498 = null;
  }
}
