/*
 * Hands the cached user's tx, id and name to ImManger, either to log in or to register with the IM
 * layer.
 */
package com.welvonix.apptg.model.im.Util;

import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.im.ImManger;
import com.welvonix.im.bean.RegisterImbean;

public class ImUtil {
    public static final String IMKEY = "YOUR_JPUSH_APP_KEY";

    public static void login() {
        RegisterImbean registerImbean = new RegisterImbean();
        registerImbean.setTx(UserCacheData.getUserTx());
        registerImbean.setUid(UserCacheData.getUserId());
        registerImbean.setuName(UserCacheData.getUserName());
        ImManger.loginIm(registerImbean);
    }
    /**
     * Same bean as login, built from the same UserCacheData values; only the ImManger call that
     * receives it differs.
     */
    public static void register() {
        RegisterImbean registerImbean = new RegisterImbean();
        registerImbean.setTx(UserCacheData.getUserTx());
        registerImbean.setUid(UserCacheData.getUserId());
        registerImbean.setuName(UserCacheData.getUserName());
        ImManger.registerIm(registerImbean);
    }
}
