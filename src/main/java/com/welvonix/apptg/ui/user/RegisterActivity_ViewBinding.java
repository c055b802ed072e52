/*
 * Connects RegisterActivity's annotated fields and click handlers to the views in its layout. The
 * constructor looks up each required view by id and casts it to the field's type. For the four
 * clickable views it also stores the view and installs a debouncing listener that calls the
 * matching activity method. unbind reverses this: it nulls every field, removes the click
 * listeners and drops the stored views, after which a second unbind throws.
 */
package com.welvonix.apptg.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonix.apptg.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners later.
   */
  private View getCodeBtnClickView;

  private View showUserXieyiClickView;

  private View showUseryinsiClickView;

  private View registerBtClickView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description string names both the field
    // and the method so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.getCodeBtn, "field 'getCodeBtn' and method 'getCode'");
    target.getCodeBtn = Utils.castView(view, R.id.getCodeBtn, "field 'getCodeBtn'", Button.class);
    getCodeBtnClickView = view;
    // ButterKnife's debouncing listener drops a further click that arrives before the main thread
    // re-enables clicks, so one rapid double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode(p0);
      }
    });
    // Views without click handlers are found and cast in a single call.
    target.codeEd = Utils.findRequiredViewAsType(source, R.id.codeEd, "field 'codeEd'", EditText.class);
    target.agreeBtn = Utils.findRequiredViewAsType(source, R.id.agreeBtn, "field 'agreeBtn'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.showUserXieyi, "field 'showUserXieyi' and method 'showUserXieyi'");
    target.showUserXieyi = Utils.castView(view, R.id.showUserXieyi, "field 'showUserXieyi'", TextView.class);
    showUserXieyiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUserXieyi();
      }
    });
    view = Utils.findRequiredView(source, R.id.showUseryinsi, "field 'showUseryinsi' and method 'showUseryinsi'");
    target.showUseryinsi = Utils.castView(view, R.id.showUseryinsi, "field 'showUseryinsi'", TextView.class);
    showUseryinsiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUseryinsi();
      }
    });
    target.userNameEd = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userNameEd'", EditText.class);
    target.userPwd = Utils.findRequiredViewAsType(source, R.id.userPwd, "field 'userPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.registerBt, "field 'registerBt' and method 'register'");
    target.registerBt = Utils.castView(view, R.id.registerBt, "field 'registerBt'", Button.class);
    registerBtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register(p0);
      }
    });
    target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", TextView.class);
    target.not = Utils.findRequiredViewAsType(source, R.id.not, "field 'not'", TextView.class);
    target.iconPhone = Utils.findRequiredViewAsType(source, R.id.icon_phone, "field 'iconPhone'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.userNikeNameEd = Utils.findRequiredViewAsType(source, R.id.userNikeName, "field 'userNikeNameEd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of hitting
    // null click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getCodeBtn = null;
    target.codeEd = null;
    target.agreeBtn = null;
    target.showUserXieyi = null;
    target.showUseryinsi = null;
    target.userNameEd = null;
    target.userPwd = null;
    target.registerBt = null;
    target.register = null;
    target.not = null;
    target.iconPhone = null;
    target.tvPhone = null;
    target.userNikeNameEd = null;

    // The anonymous listeners capture the activity, so removing them releases it along with the
    // nulled fields.
    getCodeBtnClickView.setOnClickListener(null);
    getCodeBtnClickView = null;
    showUserXieyiClickView.setOnClickListener(null);
    showUserXieyiClickView = null;
    showUseryinsiClickView.setOnClickListener(null);
    showUseryinsiClickView = null;
    registerBtClickView.setOnClickListener(null);
    registerBtClickView = null;
  }
}
