/*
 * Password change screen. updatePwd checks that the old and new passwords each have at least 6
 * characters, then posts the user id, new password and old password to the update endpoint. On
 * success it calls AppManager's AppExit, clears the cached user, starts the login screen and
 * finishes this one.
 */
package com.welvonix.apptg.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvonix.apptg.R;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.ui.BaseActivity;
import com.welvonix.apptg.ui.login.LoginActivity;
import com.welvonix.common.utils.AppManager;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.views.Toasts;
import com.loopj.android.http.RequestParams;

/**
 * 类说明：               修改密码
 */
public class UpdatePwdActivity extends BaseActivity {
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.newPwd)
    EditText newPwd;
    @BindView(R.id.updatePwd)
    Button updatePwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        ButterKnife.bind(this);
        setTitle("修改密码");
    }

    @OnClick(R.id.updatePwd)
    public void updatePwd() {
        String oldPwd = getDataFromEd(pwd);
        String newPsd = getDataFromEd(newPwd);

        // An empty value or one shorter than 6 stops before any request: "12345" fails and
        // "123456" passes.
        if (TextUtils.isEmpty(oldPwd) || oldPwd.length() < 6) {
            Toasts.showCustomtToast("请输入6-20的旧密码");
            return;
        }

        if (TextUtils.isEmpty(newPsd) || newPsd.length() < 6) {
            Toasts.showCustomtToast("请输入6-20的新密码");
            return;
        }


        RequestParams params = getRequestParams();
        // Takes the id from the cached user object, so a signed-in user is required; a null cached
        // user would throw here.
        params.put("USER_ID", UserCacheData.getUser().getUserId());
        params.put("PASSWORD", newPsd);
        params.put("OLDPASSWORD", oldPwd);
        HttpRequest.sendPost(this, BaseResp.class, MainHost.updatePwd,
                params, "正在处理", new OnHttpCallBackListener<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp baseResp, HttpRequestParam param) {
                        Toasts.showCustomtToast(getBaseContext(), "修改密码成功，请重新登录");
                        AppManager.getAppManager().AppExit();
                        // The cached user is cleared before the login screen starts, so that
                        // screen opens with no signed-in user.
                        UserCacheData.setUser(null);
                        startActivity(new Intent(UpdatePwdActivity.this, LoginActivity.class));
                        finish();
                    }
                });

    }
}
