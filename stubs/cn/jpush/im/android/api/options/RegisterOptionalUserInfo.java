// Stand-in for JMessage (cn.jpush.im.android.api.options.RegisterOptionalUserInfo): the profile given at registration.
package cn.jpush.im.android.api.options;

import java.util.HashMap;
import java.util.Map;

public class RegisterOptionalUserInfo {
    private String nickname;
    private Map<String, String> extras = new HashMap<>();

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** Accepted; the app also puts the avatar in the "tx" extra, which is what it reads back. */
    public void setAvatar(String avatar) {
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras == null ? new HashMap<String, String>() : new HashMap<>(extras);
    }

    public String getNickname() {
        return nickname;
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
