/*
 * Registration screen. It validates the account, password and nickname fields plus the agreement
 * toggle, then posts them with device details to the register endpoint. On success it caches the
 * returned user, calls ImUtil.register and opens the main screen. Two link texts open the user
 * agreement and privacy policy screens. Views and @OnClick handlers are attached through
 * ButterKnife in onCreate, using the matching binding class.
 */
package com.welvonix.apptg.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvonix.apptg.R;
import com.welvonix.apptg.bean.UserData;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.model.im.Util.ImUtil;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.ui.BaseActivity;
import com.welvonix.apptg.ui.main.MainActivity;
import com.welvonix.apptg.ui.user.xieyi.UserXieYiActivity;
import com.welvonix.apptg.ui.user.xieyi.YingSiActivity;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.fillter.RegexFilters;
import com.welvonix.common.utils.AppUtils;
import com.welvonix.common.utils.MyPreferences;
import com.welvonix.common.views.Toasts;
import com.loopj.android.http.RequestParams;

public class RegisterActivity extends BaseActivity {
    /**
     * Holds the agreement state; it is flipped on each tap of agreeBtn and must be true before
     * register sends anything.
     */
    private boolean isAgree;
    private long ALL_TIME = 1000 * 30;
    private static String waitTime_key = "waitTime_key";

    @BindView(R.id.getCodeBtn)
    Button getCodeBtn;
    @BindView(R.id.codeEd)
    EditText codeEd;
    @BindView(R.id.agreeBtn)
    RadioButton agreeBtn;
    @BindView(R.id.showUserXieyi)
    TextView showUserXieyi;
    @BindView(R.id.showUseryinsi)
    TextView showUseryinsi;
    @BindView(R.id.userName)
    EditText userNameEd;
    @BindView(R.id.userPwd)
    EditText userPwd;
    @BindView(R.id.registerBt)
    Button registerBt;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.not)
    TextView not;
    @BindView(R.id.icon_phone)
    TextView iconPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.userNikeName)
    EditText userNikeNameEd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView, because binding looks up required views in the inflated
        // layout and throws if they are not there yet.
        ButterKnife.bind(this);
        MyPreferences.getLong(waitTime_key, -1L).longValue();
        setTitle("用户注册");
        initView();
    }

    private void initView() {
        // Account and password fields share the same input filter set.
        userNameEd.setFilters(RegexFilters.userAcunt);
        userPwd.setFilters(RegexFilters.userAcunt);
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAgree = !isAgree;
                // A RadioButton cannot be unchecked by tapping it, so the flag is flipped here and
                // written back to make the button act as a toggle.
                agreeBtn.setChecked(isAgree);
            }
        });
    }

    @OnClick(R.id.registerBt)
    public void register(View view) {
        String userName = getDataFromEd(userNameEd);
        String nikeName = getDataFromEd(userNikeNameEd);
        String pwd = getDataFromEd(userPwd);
        // Checks run in order: account, password, nickname, agreement. The first failure shows a
        // toast and returns. For example, a 2-character account with an empty password reports
        // only the account error.
        if (TextUtils.isEmpty(userName)) {
            Toasts.showCustomtToast("请输入登录账号");
            return;
        } else {
            if (userName.length() < 3) {
                Toasts.showCustomtToast("登录账号不能小于3个字符");
                return;
            }
        }

        if (TextUtils.isEmpty(pwd)) {
            Toasts.showCustomtToast("请输入登录密码");
            return;
        } else {
            if (pwd.length() < 6) {
                Toasts.showCustomtToast("密码不能小于6位");
                return;
            }
        }


        // Nickname length 2 or more passes: "ab" is accepted, while "a" or an empty field is
        // rejected.
        if (TextUtils.isEmpty(nikeName) || nikeName.length()<2) {
            Toasts.showCustomtToast("请输入大于2个字符的用户昵称");
            return;
        }


        if (!isAgree) {
            Toasts.showCustomtToast("请勾选同意用户协议和隐私政策");
            return;
        }


        // Starts from the inherited getRequestParams and adds the form values plus the device SDK,
        // model and app version name.
        RequestParams params = getRequestParams();
        params.put("username", userName);
        params.put("password", pwd);
        params.put("nicheng", nikeName);
        params.put("sdk", AppUtils.getSDK());
        params.put("phoneType", AppUtils.getModel());
        params.put("versionCode", AppUtils.getVersionName(this));
        params.put("password", pwd);
        HttpRequest.sendPost(this, UserData.class, MainHost.regAPP,
                params, "正在注册", new OnHttpCallBackListener<UserData>() {
                    @Override
                    public void onSuccess(UserData userData, HttpRequestParam param) {
                        // Reads the user from the parsed response, so a null response object would
                        // throw here. The user is cached before ImUtil.register runs and before
                        // the main screen opens.
                        UserCacheData.setUser(userData.getUser());
                        ImUtil.register();
                        Toasts.showCustomtToast(getBaseContext(), "注册成功");
                        MainActivity.startAct(RegisterActivity.this);
                    }
                });
    }

    @OnClick(R.id.showUserXieyi)
    public void showUserXieyi() {
        UserXieYiActivity.startAct(this);
    }

    @OnClick(R.id.showUseryinsi)
    public void showUseryinsi() {
        YingSiActivity.startAct(this);
    }

    @OnClick(R.id.getCodeBtn)
    public void getCode(View view) {
    }
}
