// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): the identity a platform authorised with.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Keys: userID, nickname, icon, gender; get() of any other key (e.g. "unionid") is null. */
public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    synchronized void put(String key, String value) {
        if (value != null) {
            values.put(key, value);
        }
    }

    synchronized void clear() {
        values.clear();
    }

    public synchronized String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getUserGender() {
        return get("gender");
    }

    /** The stored values as a JSON object text. */
    public synchronized String exportData() {
        return new JSONObject(values).toString();
    }
}
