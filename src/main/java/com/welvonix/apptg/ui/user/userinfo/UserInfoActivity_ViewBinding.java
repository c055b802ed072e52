/*
 * Binds the views of a UserInfoActivity layout to the activity's fields and connects three
 * clickable views to activity methods, then reverses all of it in unbind. The source-view
 * constructor looks up each id under the given root, casts it to the field's type and assigns it
 * on the target; ButterKnife's findRequired helpers throw if an id is absent. The three click
 * targets are also kept in fields here, so unbind can detach their listeners. unbind may run only
 * once, because a second call throws.
 */
package com.welvonix.apptg.ui.user.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonix.apptg.R;
import com.welvonix.common.views.TitleView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks the bindings as cleared.
   */
  private UserInfoActivity target;

  /**
   * The three click-target views are kept here as well as on the target, because unbind nulls the
   * target's fields before it removes these listeners.
   */
  private View txImageView;
  private View showGuanzhuView;
  private View showfensiView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message that is thrown when R.id.txImage is
    // missing under source.
    view = Utils.findRequiredView(source, R.id.txImage, "field 'txImage' and method 'updateTxImage'");
    target.txImage = Utils.castView(view, R.id.txImage, "field 'txImage'", ImageView.class);
    txImageView = view;
    // The debouncing listener shares one enabled flag with all DebouncingOnClickListeners, so a
    // second tap on any of the three views is dropped until the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateTxImage();
      }
    });
    // These views have no click handler, so lookup and cast are combined and no separate View
    // field is kept.
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    target.dengjiTv = Utils.findRequiredViewAsType(source, R.id.dengjiTv, "field 'dengjiTv'", TextView.class);
    target.userKindTv = Utils.findRequiredViewAsType(source, R.id.userKindTv, "field 'userKindTv'", TextView.class);
    target.authTv = Utils.findRequiredViewAsType(source, R.id.authTv, "field 'authTv'", TextView.class);
    target.myGuanzhu = Utils.findRequiredViewAsType(source, R.id.myGuanzhu, "field 'myGuanzhu'", TextView.class);
    target.myfensi = Utils.findRequiredViewAsType(source, R.id.myfensi, "field 'myfensi'", TextView.class);
    target.qiyeAuthTv = Utils.findRequiredViewAsType(source, R.id.qiyeAuthTv, "field 'qiyeAuthTv'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.showGuanzhu, "field 'showGuanzhu' and method 'showGz'");
    target.showGuanzhu = Utils.castView(view, R.id.showGuanzhu, "field 'showGuanzhu'", RelativeLayout.class);
    showGuanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGz();
      }
    });
    view = Utils.findRequiredView(source, R.id.showfensi, "field 'showfensi' and method 'showfensi'");
    target.showfensi = Utils.castView(view, R.id.showfensi, "field 'showfensi'", RelativeLayout.class);
    showfensiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showfensi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Makes a repeated unbind fail with a clear message rather than with a NullPointerException on
    // the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txImage = null;
    target.userNameTv = null;
    target.dengjiTv = null;
    target.userKindTv = null;
    target.authTv = null;
    target.myGuanzhu = null;
    target.myfensi = null;
    target.qiyeAuthTv = null;
    target.titleBar = null;
    target.showGuanzhu = null;
    target.showfensi = null;

    // The anonymous listeners capture target, so they are detached here to stop the views from
    // keeping the activity reachable.
    txImageView.setOnClickListener(null);
    txImageView = null;
    showGuanzhuView.setOnClickListener(null);
    showGuanzhuView = null;
    showfensiView.setOnClickListener(null);
    showfensiView = null;
  }
}
