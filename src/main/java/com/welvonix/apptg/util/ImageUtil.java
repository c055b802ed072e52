/*
 * Resolves image keys to URLs and displays them with Universal Image Loader, which must be
 * initialized first, as MyApplication.onCreate does. Avatars share one lazily built option set
 * with a placeholder and with memory and disk caching.
 */
package com.welvonix.apptg.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welvonix.apptg.R;
import com.welvonix.apptg.data.Constant;

public class ImageUtil {

    /**
     * Built on the first showTxImage call and reused for every avatar after that.
     */
    private static DisplayImageOptions txOptions;

    /**
     * 图片 key 转成 URL；已是完整 URL（http 开头）的原样返回，空 key 返回 null。
     */
    public static String getImagePath(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (key.startsWith("http")) {
            return key;
        }
        return Constant.IMAGEPATH + key;
    }

    /**
     * 显示头像（key 或 URL），加载中、为空或失败时显示默认头像。
     */
    public static void showTxImage(ImageView imageView, String tx) {
        if (txOptions == null) {
            txOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.touxiang)
                    .showImageForEmptyUri(R.drawable.touxiang)
                    .showImageOnFail(R.drawable.touxiang)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        // An empty tx yields a null path, and the loader then shows the empty-URI placeholder.
        ImageLoader.getInstance().displayImage(getImagePath(tx), imageView, txOptions);
    }

    /**
     * 显示列表里的小图，url 已由 getImagePath 转好。
     */
    public static void showSmalImage(View parent, ImageView imageView, String url) {
        // Uses the loader's default display options, so no placeholder is set here.
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
