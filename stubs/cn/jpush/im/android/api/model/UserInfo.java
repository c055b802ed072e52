// Stand-in for JMessage (cn.jpush.im.android.api.model.UserInfo): a registered user's name, nickname and extras.
package cn.jpush.im.android.api.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Messages and conversations hold the store's own record, so they show later profile changes;
 * getMyInfo and user lookups hand out copies, which change the store only through updateMyInfo.
 */
public class UserInfo {
    public enum Field {
        extras
    }

    private final String userName;
    String nickname;
    Map<String, String> extras = new HashMap<>();

    UserInfo(String userName) {
        this.userName = userName;
    }

    UserInfo copy() {
        synchronized (ImStore.LOCK) {
            UserInfo c = new UserInfo(userName);
            c.nickname = nickname;
            c.extras = new HashMap<>(extras);
            return c;
        }
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setUserExtras(String key, String value) {
        synchronized (ImStore.LOCK) {
            extras.put(key, value);
        }
    }

    /** The nickname, or the user name when no nickname was given. */
    String displayName() {
        return nickname == null || nickname.isEmpty() ? userName : nickname;
    }
}
