/*
 * Signs a user in to the app server with the profile a third-party login platform has cached
 * locally, then stores the returned user and opens the main screen. login posts the platform's
 * user fields. On success it saves the User, with a flag for which platform was used, and logs in
 * to IM before finishing the caller. On failure it goes back to the login screen. The context must
 * be an Activity, since both paths cast it to finish it.
 */
package com.welvonix.apptg.ui.login.model;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

import com.welvonix.apptg.bean.User;
import com.welvonix.apptg.bean.UserData;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.model.im.Util.ImUtil;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.ui.login.LoginActivity;
import com.welvonix.apptg.ui.main.MainActivity;
import com.welvonix.apptg.util.DialogUtil;
import com.welvonix.apptg.util.LogUtil;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.utils.AppUtils;
import com.welvonix.common.views.LoadingDialog;
import com.welvonix.common.views.Toasts;
import com.loopj.android.http.RequestParams;

public class LoginModel {


    public static void login(Platform plat, final boolean isWx, final Context context) {
        LoadingDialog.showDialog(context, "登录中", true);
        final PlatformDb db = plat.getDb();
        RequestParams requestParams = new RequestParams();
        // Prefer the unionid when the platform provides one
        String unionId = db.get("unionid");
        // When db.get("unionid") is null or empty, TextUtils.isEmpty is true and the platform's
        // own user id is sent as USER_ID instead.
        requestParams.put("USER_ID", TextUtils.isEmpty(unionId)?db.getUserId():unionId);
        requestParams.put("nicheng", db.getUserName());
        requestParams.put("TOUXIANG", db.getUserIcon());
        requestParams.put("SEX", db.getUserGender());
        requestParams.put("sdk", AppUtils.getSDK());
        requestParams.put("phoneType", AppUtils.getModel());
        requestParams.put("versionCode", AppUtils.getVersionName(context));

        LogUtil.D(".getDb().exportData();" + plat.getDb().exportData());
        HttpRequest.sendPost(context, UserData.class, MainHost.loginForQQ, requestParams, "正在登录", new OnHttpCallBackListener<UserData>() {
            @Override
            public void onSuccess(UserData resp, HttpRequestParam param) {
                User user = resp.getUser();
                // The flag rides on the cached user, so it is kept by the setUser call below and
                // read back through UserCacheData.
                user.setWxLogin(isWx);
                // The user is cached before the IM login and before the log line, which reads it
                // back from UserCacheData.
                UserCacheData.setUser(user);
                ImUtil.login();
                LogUtil.D("dddd; " + UserCacheData.getUser().isWxLogin());
                Toasts.showCustomtToast(context, "登陆成功");
                context.startActivity(new Intent(context, MainActivity.class));
                ((Activity) context).finish();
            }

            @Override
            public void onFailure(int code, String msg, HttpRequestParam param) {
                // A failure code of 200 shows the message in a one-button dialog, and only
                // pressing it opens the login screen and finishes this activity. Any other code
                // opens the login screen at once and leaves the caller running.
                if (code == 200) {
                    DialogUtil.showDialog(context, msg, (DialogInterface.OnClickListener) (dialogInterface, i) -> {
                        LoginActivity.startAct(context);
                        ((Activity) context).finish();
                    }).hideLeftBtn();
                } else {
                    LoginActivity.startAct(context);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the loading dialog shown at the start of login.
                LoadingDialog.hiddenDialog();
            }
        });
    }
}
