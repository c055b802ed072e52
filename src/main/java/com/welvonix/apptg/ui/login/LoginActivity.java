/*
 * Login screen for WeChat and QQ sign-in, gated by a terms agreement toggle. A platform button
 * checks the toggle, records which platform was chosen and starts ShareSdkUtil.login. Results come
 * back to handler, which reports a missing client, a failure or a cancel, or passes the authorized
 * Platform to LoginModel. Other buttons open the agreement and privacy pages, registration and the
 * username and password screen LoginActivity2.
 */
package com.welvonix.apptg.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.welvonix.apptg.R;
import com.welvonix.apptg.sharesdk.ShareSdkUtil;
import com.welvonix.apptg.ui.BaseActivity;
import com.welvonix.apptg.ui.login.model.LoginModel;
import com.welvonix.apptg.ui.user.RegisterActivity;
import com.welvonix.apptg.ui.user.xieyi.UserXieYiActivity;
import com.welvonix.apptg.ui.user.xieyi.YingSiActivity;
import com.welvonix.apptg.util.DialogUtil;
import com.welvonix.common.views.LoadingDialog;
import com.welvonix.common.views.Toasts;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.loginWx)
    Button loginWx;
    @BindView(R.id.loginQQ)
    Button loginQQ;
    @BindView(R.id.agreeBtn)
    RadioButton agreeBtn;
    @BindView(R.id.agreeTv)
    TextView agreeTv;
    @BindView(R.id.showUserXieyi)
    TextView showUserXieyi;
    @BindView(R.id.showUseryinsi)
    TextView showUseryinsi;
    @BindView(R.id.otherLogin)
    TextView otherLogin;
    @BindView(R.id.register)
    TextView register;
    /**
     * Starts false, so the user must tap the toggle before either platform login proceeds.
     */
    private boolean mIsAgree;
    private boolean mIsLoginWX;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context as well.
     */
    public static void startAct(Context context){
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login, false);
        ButterKnife.bind(this);


        // A RadioButton click can only check it, never uncheck it. Flipping mIsAgree and setting
        // the checked state by hand makes it toggle like a checkbox.
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsAgree = !mIsAgree;
                agreeBtn.setChecked(mIsAgree);
            }
        });

    }


    @OnClick(R.id.login2)
    public void login2() {
        startActivity(new Intent(this, LoginActivity2.class));
    }


    @OnClick(R.id.loginWx)
    public void loginWx() {
        if (!mIsAgree) {
            DialogUtil.showNtDialog(this, "请勾选同意用户协议", null);
            return;
        }
        // Remembered so that loginForQQ tells LoginModel which platform signed in. The QQ path
        // clears it.
        mIsLoginWX = true;
        ShareSdkUtil.login(Wechat.NAME, this, handler);
    }

    @OnClick(R.id.showUseryinsi)
    public void showUseryinsi(View view) {
        YingSiActivity.startAct(this);
    }

    @OnClick(R.id.showUserXieyi)
    public void showUserXieyi(View view) {
        UserXieYiActivity.startAct(this);
    }

    @OnClick(R.id.loginQQ)
    public void loginWithQQ() {
        if (!mIsAgree) {
            DialogUtil.showNtDialog(this, "请勾选同意用户协议", null);
            return;
        }
        // Set before login starts, so the handler's messages and loginForQQ see the right
        // platform.
        mIsLoginWX = false;
        ShareSdkUtil.login(QQ.NAME, this, handler);
    }

    /**
     * Despite the name, it is reached for both platforms; mIsLoginWX tells LoginModel which one it
     * was.
     */
    public void loginForQQ(Platform platform) {
        LoginModel.login(platform, mIsLoginWX, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @OnClick(R.id.register)
    public void register(View view) {
    startActivity(new Intent(this, RegisterActivity.class));
    }

    /**
     * Result codes from ShareSdkUtil.login: -1 means the client app is missing, 0 means failure
     * with the reason in obj, and 1 means cancelled. Any other value is treated as success with a
     * Platform in obj, including the 3 that LoadingActivity checks for.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is hidden before any branch, so it closes for every outcome.
            LoadingDialog.hiddenDialog();
            if (msg.what == -1) {
                // mIsLoginWX picks which client to name, since the message itself does not say.
                Toasts.showCustomtToast(mIsLoginWX ? "请先安装微信客户端" : "请先安装QQ客户端");
            } else if(msg.what == 0) {
                Toasts.showCustomtToast("登录失败："+msg.obj);
            } else if(msg.what == 1){
                Toasts.showCustomtToast("取消登录");
            }else {
                loginForQQ((Platform)msg.obj);
            }
        }
    };

}
