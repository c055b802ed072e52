// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): hands out the one instance of each platform.
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();

    /** QQ.NAME or Wechat.NAME; null for any other name. */
    public static synchronized Platform getPlatform(String name) {
        Platform p = platforms.get(name);
        if (p == null) {
            if (QQ.NAME.equals(name)) {
                p = new QQ();
            } else if (Wechat.NAME.equals(name)) {
                p = new Wechat();
            } else {
                return null;
            }
            platforms.put(name, p);
        }
        return p;
    }
}
