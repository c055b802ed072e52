/*
 * Shows the signed-in user's profile screen and routes its rows to other screens. Each creation
 * and each resume posts USER_ID to the user-detail endpoint. The reply is written into
 * UserCacheData, and showView() then redraws the screen from that cache, not from the reply
 * object. Several row handlers first call isLogin(), which shows a toast and returns false when no
 * user id is cached. The bottom button either opens LoginActivity or calls loginOut(), which drops
 * third-party sessions, clears stored credentials, exits and reopens login.
 */
package com.welvonix.apptg.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.welvonix.apptg.R;
import com.welvonix.apptg.bean.User;
import com.welvonix.apptg.bean.UserData;
import com.welvonix.apptg.data.AuthState;
import com.welvonix.apptg.data.Constant;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.ui.BaseActivity;
import com.welvonix.apptg.ui.MyApplication;
import com.welvonix.apptg.ui.login.LoginActivity;
import com.welvonix.apptg.ui.msg.MsgActivity;
import com.welvonix.apptg.ui.pay.PayActivity;
import com.welvonix.apptg.ui.phone.ShowAboutActivity;
import com.welvonix.apptg.ui.user.auth.ui.AuthActivity;
import com.welvonix.apptg.ui.user.auth.ui.AuthListActivity;
import com.welvonix.apptg.ui.user.auth.ui.ShowAuthActivity;
import com.welvonix.apptg.ui.user.manger.TJActivity;
import com.welvonix.apptg.ui.user.userinfo.MySaveActivity;
import com.welvonix.apptg.ui.user.userinfo.UserInfoActivity;
import com.welvonix.common.utils.AppManager;
import com.welvonix.apptg.util.ImageUtil;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.utils.MyPreferences;
import com.welvonix.common.utils.TimeUtils;
import com.welvonix.common.views.Toasts;
import com.loopj.android.http.RequestParams;

public class UserActivity extends BaseActivity {

    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userType)
    TextView userType;
    @BindView(R.id.hyTime)
    TextView hyTime;
    @BindView(R.id.userTypeLine)
    LinearLayout userTypeLine;
    @BindView(R.id.loginOut)
    Button loginOut;
    /**
     * The image that showView fills from UserCacheData.getUserTx(), or from the touxiang drawable
     * when that value is empty; its layout id differs from the field name.
     */
    @BindView(R.id.updateTxImage)
    ImageView imageView;
    @BindView(R.id.fengsiTv)
    TextView fengsiTv;
    @BindView(R.id.guanzhuTv)
    TextView guanzhuTv;
    @BindView(R.id.myCp)
    TextView myCp;
    @BindView(R.id.myQudao)
    TextView myQudao;
    @BindView(R.id.myMsg)
    TextView myMsg;
    @BindView(R.id.about)
    TextView about;
    /**
     * Shown only when the cached user's huiyuan value is not above zero; a tap opens PayActivity.
     */
    @BindView(R.id.kaihuiyuanView)
    LinearLayout kaihuiyuanView;
    @BindView(R.id.showUserInfo)
    RelativeLayout showUserInfo;
    @BindView(R.id.showgzTv)
    TextView showgzTv;
    @BindView(R.id.showfensiTv)
    TextView showfensiTv;
    @BindView(R.id.authState)
    TextView authState;
    @BindView(R.id.toAuth)
    RelativeLayout toAuth;
    @BindView(R.id.mySaveTv)
    TextView mySaveTv;
    /**
     * shenheAuth and tongji are hidden at the start of each showView in the signed-in branch and
     * shown again only for an admin.
     */
    @BindView(R.id.shenheAuth)
    LinearLayout shenheAuth;
    @BindView(R.id.tongji)
    TextView tongji;
    @BindView(R.id.msgSizeTv)
    TextView msgSizeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user, false);
        setTitle("用户中心");
        // Must follow setContentView so the ids can be found, and must precede setViewListener,
        // which dereferences loginOut.
        ButterKnife.bind(this);
        setViewListener();
        getUserInfo();
    }

    private void getUserInfo() {
        RequestParams params = new RequestParams();
        params.put("USER_ID", UserCacheData.getUserId());
        // Only onSuccess is overridden here, so only a successful reply updates the cache and
        // redraws the screen.
        HttpRequest.sendPost(this, UserData.class, MainHost.getUserDetail, params, new OnHttpCallBackListener<UserData>() {
            @Override
            public void onSuccess(UserData userData, HttpRequestParam param) {
                // The wxLogin flag comes from the user cached before this reply and is copied onto
                // the new one, so the reply's own flag is not kept; with no cached user it becomes
                // false.
                boolean wxLogin = UserCacheData.getUser() != null ? UserCacheData.getUser().isWxLogin() : false;
                User user = userData.getUser();
                user.setWxLogin(wxLogin);
                // showView reads only from the cache, so the cache has to be replaced before it is
                // called.
                UserCacheData.setUser(user);
                UserActivity.this.showView();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return, so edits made on screens opened from here appear. On first
        // show, onCreate and onResume both run, so two requests go out.
        getUserInfo();
        // The badge shows the current unread count on every return, blank at zero.
        long unRedMsgSize = ((MyApplication) getApplication()).getUnRedMsgSize();
        msgSizeTv.setText(unRedMsgSize > 0 ? "未读:" + unRedMsgSize : "");
    }

    /**
     * With no user or a null id, only the button text, the name line and the image change; every
     * other view keeps its layout default or the state from an earlier call.
     */
    private void showView() {
        User user = UserCacheData.getUser();
        if (user == null || user.getUserId() == null) {
            loginOut.setText("登录");
            userName.setText("未登录，请先登录");
            imageView.setImageResource(R.drawable.touxiang);
        } else {
            // Hiding first and re-showing for admins means a role lost since the last refresh
            // hides both rows again.
            shenheAuth.setVisibility(View.GONE);
            tongji.setVisibility(View.GONE);
            if (UserCacheData.isAdmin()) {
                shenheAuth.setVisibility(View.VISIBLE);
                tongji.setVisibility(View.VISIBLE);
            }
            authState.setText(AuthState.getKey(UserCacheData.getUser().getIsauth()));
            loginOut.setText("退出");
            if (!TextUtils.isEmpty(UserCacheData.getUserTx())) {
                ImageUtil.showTxImage(imageView, UserCacheData.getUserTx());
            } else {
                imageView.setImageResource(R.drawable.touxiang);
            }
            userTypeLine.setVisibility(View.VISIBLE);
            loginOut.setVisibility(View.VISIBLE);
            userName.setText(UserCacheData.getUserName());
            // A huiyuan value above zero shows the member label and expiry and hides the join row;
            // zero or below shows the plain label, clears the expiry and shows the join row.
            if (user.getHuiyuan() > 0) {
                userType.setText("会员:");
                // With a null hy_time the expiry text keeps whatever it showed before.
                // Long.parseLong throws NumberFormatException unless hy_time holds a plain decimal
                // long.
                if (user.getHy_time() != null) {
                    hyTime.setText(TimeUtils.timeFormat(Long.parseLong(user.getHy_time()), TimeUtils.sFormatH) + "到期");
                }
                kaihuiyuanView.setVisibility(View.GONE);
            } else {
                userType.setText("普通用户");
                hyTime.setText("");
                kaihuiyuanView.setVisibility(View.VISIBLE);
            }
            // Appending "" passes a String to setText; if the getter returns an int, setText(int)
            // would instead treat the number as a resource id.
            fengsiTv.setText(user.getFensi() + "");
            guanzhuTv.setText(user.getGuanzhu() + "");
        }
    }

    private void setViewListener() {
        loginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isUserLogin() reports a login, the tap logs out; otherwise it opens the
                // login screen.
                if (UserCacheData.isUserLogin()) {
                    UserActivity.this.loginOut();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(UserActivity.this, LoginActivity.class);
                    UserActivity.this.startActivity(intent);
                }
            }
        });
    }

    /**
     * 用户退出
     */
    public void loginOut() {
        //解绑第三方登录的数据
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // Each platform account is removed only while its authorization is still valid.
        if (qq.isAuthValid()) {
            qq.removeAccount(true);
        }

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (wechat.isAuthValid()) {
            wechat.removeAccount(true);
        }
        // The stored user and token are cleared before the exit, so the next start begins logged
        // out; the user held in memory goes too, as AppExit leaves the process running.
        UserCacheData.setUser(null);
        MyPreferences.clearnData(Constant.KEY_USER_DATA);
        MyPreferences.clearnData(Constant.KEY_TOKEN);
        AppManager.getAppManager().AppExit();
        LoginActivity.startAct(this);
        JMessageClient.logout();
    }

    /**
     * 登录
     */
    public void login(View v) {
        // Opens login only when no user is cached or its id is null; for a signed-in user the call
        // does nothing.
        if (UserCacheData.getUser() == null || UserCacheData.getUser().getUserId() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @OnClick(R.id.toAuth)
    public void toAuth(View view) {
        // Needs a signed-in user. NO_AUTH goes to the application form; any other state shows the
        // submitted auth.
        if (!isLogin()) {
            return;
        }
        // isLogin() has just confirmed a cached user, so getUser() is non-null here; isauth is
        // compared with NO_AUTH's int value.
        if (UserCacheData.getUser().getIsauth() == AuthState.NO_AUTH.getValue()) {
            startActivity(new Intent(this, AuthActivity.class));
        } else {
            startActivity(new Intent(this, ShowAuthActivity.class));
        }
    }

    @OnClick(R.id.tongji)
    public void tongji(View view) {
        // The tongji row is made visible by showView only when the cached user is an admin.
        startActivity(new Intent(this, TJActivity.class));
    }

    @OnClick(R.id.myQudao)
    public void showMyQudao(View v) {
        if (!isLogin()) {
            return;
        }
        startActivity(new Intent(this, MyQuDaoActivity.class));
    }

    @OnClick(R.id.kaihuiyuanView)
    public void kaihuiyuanView(View v) {
        if (!isLogin()) {
            Toasts.showCustomtToast("请先登录");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PayActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.myCp)
    public void showMymyCp(View v) {
        if (!isLogin()) {
            return;
        }
        startActivity(new Intent(this, MyChanPingActivity.class));
    }

    @OnClick(R.id.showXiaoxiView)
    public void showXiaoxiView(View v) {
        startActivity(new Intent(this, MsgActivity.class));
    }

    @OnClick(R.id.about)
    public void showabout(View v) {
        Intent intent = new Intent();
        intent.setClass(this, ShowAboutActivity.class);
        // ShowAboutActivity receives its page path as the "url" extra; here it is "web/contact",
        // and myMsg passes a per-user path to the same screen.
        intent.putExtra("url", "web/contact");
        startActivity(intent);
    }

    @OnClick(R.id.mySaveTv)
    public void mySaveTv(View v) {
        Intent intent = new Intent();
        intent.setClass(this, MySaveActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.myMsg)
    public void myMsg(View v) {
        if (!isLogin()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ShowAboutActivity.class);
        // The user id follows '?' with no key name, so for id 42 the extra is "xiaoxi_list?42".
        intent.putExtra("url", "xiaoxi_list?" + UserCacheData.getUser().getUserId());
        startActivity(intent);
    }

    @OnClick(R.id.updatePwdTv)
    public void updatePwd(View v) {
        if (!isLogin()) {
            return;
        }
        startActivity(new Intent(this, UpdatePwdActivity.class));
    }

    /**
     * One no-argument handler serves both the count and its label; ButterKnife accepts handlers
     * without the View parameter.
     */
    @OnClick({R.id.guanzhuTv, R.id.showgzTv})
    public void showGz() {
        Intent intent = new Intent();
        intent.setClass(this, MyGuanZhuActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.fengsiTv, R.id.showfensiTv})
    public void showFs() {
        Intent intent = new Intent();
        intent.setClass(this, MyFensiActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.showUserInfo)
    public void showUserInfo(View v) {
        Intent intent = new Intent();
        intent.setClass(this, UserInfoActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.shenheAuth)
    public void shenheAuth(View v) {
        Intent intent = new Intent();
        intent.setClass(this, AuthListActivity.class);
        startActivity(intent);
    }

    /**
     * Overrides BaseActivity's check: it shows a login prompt and returns false when no user is
     * cached or its id is null or empty. An empty id counts as signed out here, while showView
     * tests the id only for null.
     */
    @Override
    public boolean isLogin() {
        if (UserCacheData.getUser() == null || TextUtils.isEmpty(UserCacheData.getUser().getUserId())) {
            Toasts.showCustomtToast("请先登录");
            return false;
        }
        return true;
    }
}
