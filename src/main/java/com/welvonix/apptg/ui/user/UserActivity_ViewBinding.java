/*
 * Connects UserActivity's @BindView fields and @OnClick handlers to views found in a view tree. A
 * view that is both a field and a click target is looked up once, cast into the field, and given a
 * debouncing listener that calls the handler, and the view is also kept in a private field. Two
 * ids get a listener only, and two pairs of views share a handler. unbind() clears the target,
 * every bound field and every listener, and may run only once.
 */
package com.welvonix.apptg.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonix.apptg.R;

public class UserActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks the bindings as cleared.
   */
  private UserActivity target;

  /**
   * Each clickable view is kept here so unbind() can detach its listener. showXiaoxiView and
   * updatePwdTv have no field on the activity, so this is their only reference.
   */
  private View fengsiTvClick;
  private View guanzhuTvClick;
  private View myCpClick;
  private View myQudaoClick;
  private View myMsgClick;
  private View aboutClick;
  private View kaihuiyuanViewClick;
  private View showUserInfoClick;
  private View showgzTvClick;
  private View showfensiTvClick;
  private View toAuthClick;
  private View mySaveTvClick;
  private View shenheAuthClick;
  private View tongjiClick;
  private View showXiaoxiViewClick;
  private View updatePwdTvClick;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    // Uses the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    // A missing or mistyped id throws partway through, leaving the fields and listeners bound up
    // to that point in place.
    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the description, if the id is
    // absent or the view has another type.
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.userType = Utils.findRequiredViewAsType(source, R.id.userType, "field 'userType'", TextView.class);
    target.hyTime = Utils.findRequiredViewAsType(source, R.id.hyTime, "field 'hyTime'", TextView.class);
    target.userTypeLine = Utils.findRequiredViewAsType(source, R.id.userTypeLine, "field 'userTypeLine'", LinearLayout.class);
    target.loginOut = Utils.findRequiredViewAsType(source, R.id.loginOut, "field 'loginOut'", Button.class);
    // The layout id updateTxImage fills the field named imageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.updateTxImage, "field 'imageView'", ImageView.class);
    // One findRequiredView call serves both the field and the listener; castView then checks the
    // type.
    view = Utils.findRequiredView(source, R.id.fengsiTv, "field 'fengsiTv' and method 'showFs'");
    target.fengsiTv = Utils.castView(view, R.id.fengsiTv, "field 'fengsiTv'", TextView.class);
    fengsiTvClick = view;
    // The anonymous listener captures target, so the view keeps a reference to the activity until
    // unbind() removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // showFs takes no View, so the clicked view is not passed on; showfensiTv below is wired
        // to the same call.
        target.showFs();
      }
    });
    view = Utils.findRequiredView(source, R.id.guanzhuTv, "field 'guanzhuTv' and method 'showGz'");
    target.guanzhuTv = Utils.castView(view, R.id.guanzhuTv, "field 'guanzhuTv'", TextView.class);
    guanzhuTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGz();
      }
    });
    view = Utils.findRequiredView(source, R.id.myCp, "field 'myCp' and method 'showMymyCp'");
    target.myCp = Utils.castView(view, R.id.myCp, "field 'myCp'", TextView.class);
    myCpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Handlers that declare a View parameter receive the clicked view as p0.
        target.showMymyCp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myQudao, "field 'myQudao' and method 'showMyQudao'");
    target.myQudao = Utils.castView(view, R.id.myQudao, "field 'myQudao'", TextView.class);
    myQudaoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMyQudao(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myMsg, "field 'myMsg' and method 'myMsg'");
    target.myMsg = Utils.castView(view, R.id.myMsg, "field 'myMsg'", TextView.class);
    myMsgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myMsg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'showabout'");
    target.about = Utils.castView(view, R.id.about, "field 'about'", TextView.class);
    aboutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showabout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kaihuiyuanView, "field 'kaihuiyuanView' and method 'kaihuiyuanView'");
    target.kaihuiyuanView = Utils.castView(view, R.id.kaihuiyuanView, "field 'kaihuiyuanView'", LinearLayout.class);
    kaihuiyuanViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kaihuiyuanView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showUserInfo, "field 'showUserInfo' and method 'showUserInfo'");
    target.showUserInfo = Utils.castView(view, R.id.showUserInfo, "field 'showUserInfo'", RelativeLayout.class);
    showUserInfoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUserInfo(p0);
      }
    });
    // guanzhuTv and showgzTv both reach showGz(), so either tap opens the same screen.
    view = Utils.findRequiredView(source, R.id.showgzTv, "field 'showgzTv' and method 'showGz'");
    target.showgzTv = Utils.castView(view, R.id.showgzTv, "field 'showgzTv'", TextView.class);
    showgzTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGz();
      }
    });
    view = Utils.findRequiredView(source, R.id.showfensiTv, "field 'showfensiTv' and method 'showFs'");
    target.showfensiTv = Utils.castView(view, R.id.showfensiTv, "field 'showfensiTv'", TextView.class);
    showfensiTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFs();
      }
    });
    // authState and msgSizeTv are bound as fields only and get no listener here.
    target.authState = Utils.findRequiredViewAsType(source, R.id.authState, "field 'authState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toAuth, "field 'toAuth' and method 'toAuth'");
    target.toAuth = Utils.castView(view, R.id.toAuth, "field 'toAuth'", RelativeLayout.class);
    toAuthClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAuth(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mySaveTv, "field 'mySaveTv' and method 'mySaveTv'");
    target.mySaveTv = Utils.castView(view, R.id.mySaveTv, "field 'mySaveTv'", TextView.class);
    mySaveTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mySaveTv(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shenheAuth, "field 'shenheAuth' and method 'shenheAuth'");
    target.shenheAuth = Utils.castView(view, R.id.shenheAuth, "field 'shenheAuth'", LinearLayout.class);
    shenheAuthClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shenheAuth(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tongji, "field 'tongji' and method 'tongji'");
    target.tongji = Utils.castView(view, R.id.tongji, "field 'tongji'", TextView.class);
    tongjiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tongji(p0);
      }
    });
    target.msgSizeTv = Utils.findRequiredViewAsType(source, R.id.msgSizeTv, "field 'msgSizeTv'", TextView.class);
    // No activity field is set for this id; only the listener is attached.
    view = Utils.findRequiredView(source, R.id.showXiaoxiView, "method 'showXiaoxiView'");
    showXiaoxiViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showXiaoxiView(p0);
      }
    });
    // This id reaches UserActivity.updatePwd(View), which opens UpdatePwdActivity after isLogin()
    // passes.
    view = Utils.findRequiredView(source, R.id.updatePwdTv, "method 'updatePwd'");
    updatePwdTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePwd(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail at the check above instead of running over
    // fields that are already null.
    this.target = null;

    // After this, any code in UserActivity that touches these fields gets null.
    target.userName = null;
    target.userType = null;
    target.hyTime = null;
    target.userTypeLine = null;
    target.loginOut = null;
    target.imageView = null;
    target.fengsiTv = null;
    target.guanzhuTv = null;
    target.myCp = null;
    target.myQudao = null;
    target.myMsg = null;
    target.about = null;
    target.kaihuiyuanView = null;
    target.showUserInfo = null;
    target.showgzTv = null;
    target.showfensiTv = null;
    target.authState = null;
    target.toAuth = null;
    target.mySaveTv = null;
    target.shenheAuth = null;
    target.tongji = null;
    target.msgSizeTv = null;

    // Removing each listener before dropping the reference breaks the view-to-activity link held
    // through the captured target.
    fengsiTvClick.setOnClickListener(null);
    fengsiTvClick = null;
    guanzhuTvClick.setOnClickListener(null);
    guanzhuTvClick = null;
    myCpClick.setOnClickListener(null);
    myCpClick = null;
    myQudaoClick.setOnClickListener(null);
    myQudaoClick = null;
    myMsgClick.setOnClickListener(null);
    myMsgClick = null;
    aboutClick.setOnClickListener(null);
    aboutClick = null;
    kaihuiyuanViewClick.setOnClickListener(null);
    kaihuiyuanViewClick = null;
    showUserInfoClick.setOnClickListener(null);
    showUserInfoClick = null;
    showgzTvClick.setOnClickListener(null);
    showgzTvClick = null;
    showfensiTvClick.setOnClickListener(null);
    showfensiTvClick = null;
    toAuthClick.setOnClickListener(null);
    toAuthClick = null;
    mySaveTvClick.setOnClickListener(null);
    mySaveTvClick = null;
    shenheAuthClick.setOnClickListener(null);
    shenheAuthClick = null;
    tongjiClick.setOnClickListener(null);
    tongjiClick = null;
    // The two views that have no activity field are reachable only through these references.
    showXiaoxiViewClick.setOnClickListener(null);
    showXiaoxiViewClick = null;
    updatePwdTvClick.setOnClickListener(null);
    updatePwdTvClick = null;
  }
}
