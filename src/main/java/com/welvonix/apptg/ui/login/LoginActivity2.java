/*
 * Username and password login. Both fields must be non-empty. The form is posted to MainHost.login
 * and parsed as UserData. On success the user is cached, the IM login starts, and MainActivity
 * replaces this screen. Only the success callback is handled here.
 */
package com.welvonix.apptg.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.welvonix.apptg.ui.user.RegisterActivity;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.views.Toasts;
import com.loopj.android.http.RequestParams;

public class LoginActivity2 extends BaseActivity {

    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.passwd)
    EditText passwd;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.icon_phone)
    TextView iconPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        ButterKnife.bind(this);

        // This uses the platform Activity.setTitle, not BaseActivity.initTitle, so the title bar
        // text is not set from here.
        setTitle("用户登录");

    }

    @OnClick(R.id.login)
    public void onClick(View view) {
        String userName = getDataFromEd(username);
        String passWord = getDataFromEd(passwd);
        // An empty field shows its own hint as the toast, so the prompt text comes from the
        // layout.
        if (TextUtils.isEmpty(userName)) {
            Toasts.showCustomtToast(username.getHint().toString());
            return;
        }

        if (TextUtils.isEmpty(passWord)) {
            Toasts.showCustomtToast(passwd.getHint().toString());
            return;
        }

        // A fresh, empty RequestParams from BaseActivity, filled with the two form fields.
        RequestParams params = getRequestParams();
        params.put("username", userName);
        params.put("password", passWord);

        HttpRequest.sendPost(this, UserData.class, MainHost.login, params,
                "正在登录", new OnHttpCallBackListener<UserData>() {
                    @Override
                    public void onSuccess(UserData response,HttpRequestParam requestParam) {
                        // The user is cached first, so BaseActivity.isLogin reports true from here
                        // on.
                        UserCacheData.setUser(response.getUser());
                        ImUtil.login();
                        Toasts.showCustomtToast(getBaseContext(),"登陆成功");
                        startActivity(new Intent(LoginActivity2.this, MainActivity.class));
                        // Finishing keeps the form out of the back stack behind MainActivity.
                        finish();
                    }

                });
    }

    /**
     * Registration opens on top of this screen, which stays in the back stack.
     */
    @OnClick(R.id.register)
    public void register(View view) {
        startActivity(new Intent(this, RegisterActivity.class));
    }
}
