/*
 * Registers users with JMessage IM and logs them in, using the uid as the username and the single
 * password from getPwd. loginIm always calls registerIm, whose callback then calls tologinIm
 * whatever result code it got. This lets an already registered uid still reach login. updateUserTx
 * rewrites only the "tx" extra of the logged-in user.
 */
package com.welvonix.im;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import com.welvonix.common.utils.LogUtils;
import com.welvonix.im.bean.RegisterImbean;

import java.util.HashMap;

public class ImManger {
    public static void tologinIm(String uid) {
        JMessageClient.login(uid, getPwd(), new BasicCallback() {
            @Override
            public void gotResult(int code, String msg) {
                // The login result is only logged; callers get no notification.
                LogUtils.logD("tologinIm: " + code + ":" + msg);


            }
        });
    }

    public static void loginIm(RegisterImbean registerImbean) {
        //还需要判断是否注册过
        registerIm(registerImbean);
    }

    public static void registerIm(RegisterImbean registerImbean) {
        RegisterOptionalUserInfo info = new RegisterOptionalUserInfo();
        info.setNickname(registerImbean.getuName());
        info.setAvatar(registerImbean.getTx());
        HashMap<String, String> extras = new HashMap<>();
        // The avatar is also stored in the extras under "tx", the field that updateUserTx later
        // replaces.
        extras.put("tx", registerImbean.getTx());
        info.setExtras(extras);
        JMessageClient.register(registerImbean.getUid(), getPwd(), info, new BasicCallback() {
            @Override
            public void gotResult(int code, String msg) {
                // Login is attempted whatever the code, so a registration that fails because the
                // uid already exists still leads to login.
                tologinIm(registerImbean.getUid());

            }
        });
    }

    public static void updateUserTx(String thumbPicUrl) {
        final UserInfo myInfo = JMessageClient.getMyInfo();
        // Nothing is updated when no user is logged in.
        if (myInfo == null) {
            return;
        }
        myInfo.setUserExtras("tx", thumbPicUrl);
        // Only the extras field is sent, and its result is ignored.
        JMessageClient.updateMyInfo(UserInfo.Field.extras, myInfo, new BasicCallback() {
            @Override
            public void gotResult(int code, String msg) {

            }
        });
    }

    public static String getPwd() {
        return Constans.defaultPwd;
    }
}
