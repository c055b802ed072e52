// Stand-in for JMessage (cn.jpush.im.android.api.callback.GetUserInfoCallback): the result of a user lookup.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

public abstract class GetUserInfoCallback {
    /** code 0 with the user's info, or a non-zero code with null when no such user is registered. */
    public abstract void gotResult(int code, String msg, UserInfo userInfo);
}
