/*
 * Keeps the logged-in user in memory as a static copy backed by JSON stored in preferences under
 * Constant.KEY_USER_DATA; the token is stored separately under KEY_TOKEN. getUser parses the
 * stored JSON lazily and caches the result, while setUser writes the store and clears the cache so
 * the next read parses the new JSON. Most getters go through getUser and return null, 0 or false
 * when no user is stored.
 */
package com.welvonix.apptg.data;

import android.text.TextUtils;
import android.util.Log;

import com.welvonix.apptg.bean.User;
import com.welvonix.common.utils.JsonUtils;
import com.welvonix.apptg.util.LogUtil;
import com.welvonix.common.utils.MyPreferences;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

public class UserCacheData {
    /**
     * Null means not loaded yet: getUser fills it and setUser clears it.
     */
    private static User mUser;

    public static User getUser() {
        if (mUser != null) {
            return mUser;
        } else {
            String json = MyPreferences.getString(Constant.KEY_USER_DATA, null);
            // A missing value, or the empty string that setUser(null) writes, yields null and
            // caches nothing.
            if (TextUtils.isEmpty(json)) {
                return null;
            } else {
                try {
                    mUser = JsonUtils.parse(json, User.class);
                    return mUser;
                } catch (Exception e) {
                    // After a parse failure mUser stays null, so each later call tries the parse
                    // again.
                    e.printStackTrace();
                    LogUtil.D("UserCacheData getUser Exception: " + Log.getStackTraceString(e));
                }
            }
        }
        return null;
    }

    public static String getToken() {
        // Passes the key name itself as the default value.
        return MyPreferences.getString(Constant.KEY_TOKEN, Constant.KEY_TOKEN);
    }

    public static void saveToken(String token) {
        MyPreferences.saveString(Constant.KEY_TOKEN, token);
    }

    public static void setUser(User user) {
        if (user == null) {
            mUser = null;
            MyPreferences.saveString(Constant.KEY_USER_DATA, "");
        } else {
            // Clearing the cache instead of assigning user makes the next getUser re-read the JSON
            // just saved. If JsonUtils.toString throws, saveString is never called, so the old
            // JSON and token stay in the store.
            mUser = null;
            try {
                MyPreferences.saveString(Constant.KEY_USER_DATA, JsonUtils.toString(user));
                saveToken(user.getToken());
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public static boolean isUserLogin() {
        // The second getUser call returns the copy cached by the first.
        return getUser() != null && getUser().getUserId() != null;
    }

    public static String getUserId() {
        if (getUser() == null) {
            return null;
        } else {
            return getUser().getUserId();
        }
    }
    public static int getHuiYuan() {
        if (getUser() == null) {
            return 0;
        } else {
            return getUser().getHuiyuan();
        }
    }
    public static void setHuiYuan() {
        User user = getUser();
        user.setHuiyuan("1");
        // Saving through setUser makes the flag persist beyond the cache reset.
        setUser(user);
    }
    public static String getUpToken() {
        if (getUser() == null) {
            return null;
        } else {
            return getUser().getUpToken();
        }
    }
    public static String getPwd() {
        if (getUser() == null) {
            return null;
        } else {
            return getUser().getPwd();
        }
    }
    public static String getUserName() {
        if (getUser() == null) {
            return null;
        } else {
            return getUser().getUsername();
        }
    }
    public static String getUserTx() {
        if (getUser() == null) {
            return null;
        } else {
            return getUser().getTx();
        }
    }
    public static String getUserQQ() {
        if (getUser() == null) {
            return null;
        } else {
            return getUser().getQq();
        }
    }
    public static String getUserWx() {
        if (getUser() == null) {
            return null;
        } else {
            return getUser().getWx();
        }
    }
    public static long getId() {
        if (getUser() == null) {
            // Returns 0 when no user is stored.
            return 0;
        } else {
            return getUser().getId();
        }
    }

/**
     * 电话
     */
    public static String getUserPhone() {
        return getUser().getPhone();
    }

    //用户类型 100 为管理员
    public static boolean isAdmin() {
        return getUser() != null && getUser().getUserType() == 100;
    }

    public static boolean isHuiYuan() {
        // A missing user and a value of 0 both give false; only a positive value counts.
        if(getUser() != null && getUser().getHuiyuan() > 0){
            return true;
        }
        return false;
    }

    //判断是否为当前登录用户
    public static boolean isMy(String userId) {
        if(userId.equals(getUserId())){
            return true;
        }
        return false;
    }

    /**
     * 将当前用户的信息放入请求参数
     *
     * @param params
     */
    public static void setUserParams(RequestParams params) {
        // The luid, ltx and luname keys are put on every call; userType is added only when a user
        // is stored.
        params.put("luid", getUserId());
        params.put("ltx", getUserTx());
        params.put("luname", getUserName());
        if (getUser() != null) {
            params.put("userType", getUser().getUserType());
        }
    }

}
