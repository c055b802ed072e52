// Stand-in for ShareSDK OnekeyShare (cn.sharesdk.onekeyshare.OnekeyShare): a share to a named platform that reports done without sending.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * show() shares through the platform named by setPlatform (its listener gets onComplete); with no
 * known platform named there is no chooser here, and the callback gets onCancel.
 */
public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private String url;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setSite(String site) {
        params.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        params.setSiteUrl(siteUrl);
    }

    /** The link shared; kept with the rest of the share, which is not sent. */
    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        Platform p = platform == null ? null : ShareSDK.getPlatform(platform);
        final PlatformActionListener l = callback;
        if (p == null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (l != null) {
                    l.onCancel(null, 9);
                }
            });
            return;
        }
        p.setPlatformActionListener(l);
        p.share(params);
    }
}
