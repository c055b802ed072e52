// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): a sign-in platform whose identity comes from settings; sharing sends nothing.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * showUser authorises with the identity in the settings sharesdk.user.id, sharesdk.user.name,
 * sharesdk.user.icon and sharesdk.user.gender and reports it through onComplete; without
 * sharesdk.user.id it reports onError. share reports onComplete without sending anything. Listeners
 * are called on the main thread.
 */
public abstract class Platform {
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    /** What a share would carry; nothing is sent. */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String site;
        private String siteUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private volatile PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** The platform's client app counts as installed. */
    public boolean isClientValid() {
        return true;
    }

    /** Whether an identity is held (authorised and not removed). */
    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        String id = System.getProperty("sharesdk.user.id");
        if (id == null || id.isEmpty()) {
            db.clear();
            post(() -> {
                if (l != null) {
                    l.onError(this, ACTION_USER_INFOR, new IllegalStateException("no identity set for " + name));
                }
            });
            return;
        }
        db.clear();
        db.put("userID", id);
        db.put("nickname", System.getProperty("sharesdk.user.name"));
        db.put("icon", System.getProperty("sharesdk.user.icon"));
        db.put("gender", System.getProperty("sharesdk.user.gender"));
        final HashMap<String, Object> data = new HashMap<>();
        data.put("userID", db.getUserId());
        data.put("nickname", db.getUserName());
        data.put("icon", db.getUserIcon());
        data.put("gender", db.getUserGender());
        post(() -> {
            if (l != null) {
                l.onComplete(this, ACTION_USER_INFOR, data);
            }
        });
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        post(() -> {
            if (l != null) {
                l.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
