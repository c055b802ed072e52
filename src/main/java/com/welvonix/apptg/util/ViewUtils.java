/*
 * Static view helpers: lookups from code to label for platform, settlement, company and channel
 * kinds, a phone-number mask, a login redirect, clipboard copy, and display of up to two
 * comma-separated thumbnails that open a full-size popup on tap. Points are also mapped to level
 * labels. Nothing is shared between calls, and each method works only on its arguments and the
 * views passed in.
 */
package com.welvonix.apptg.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.welvonix.apptg.ui.login.LoginActivity;
import com.welvonix.common.image.ShowBigImagePopWindow;
import com.welvonix.common.views.Toasts;

public class ViewUtils {
    /**
     * Codes 1 and 2 have their own labels, and every other value, including 0 or negatives, falls
     * to the last label. The trailing + "" leaves the string unchanged.
     */
    public static String getXt(int i) {
        return (i == 1 ? "安卓" : (i == 2 ? "IOS" : "PC")) + "";
    }
    public static String getJsfs(int i) {
        return (i == 1 ? "日结" : (i == 2 ? "周结" : (i == 3 ? "月结" : "其他"))) + "";
    }
    public static String getGongSiKind(int itype) {
        String s = itype == 1 ? "个人" : (itype == 2 ? "公司" : (itype == 3 ? "团队" : "其他"));
        return s + "";
    }
    /**
     * 格式化手机号*号
     */
    public static String hidData(String mobile) {
        return ViewUtils.getStarString(mobile, 2, 6);
    }

    /**
     * 得到带星星的字符串
     */
    private static String getStarString(String s, int startIndex, int endIndex) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }

        if (startIndex >= s.length() || startIndex < 0) {
            return "*****";
        }

        if (endIndex >= s.length() || endIndex < 0) {
            return "*****";
        }

        if (startIndex >= endIndex) {
            return s;
        }

        // Adds one star per masked index, so the result keeps the input length.
        String star = "";
        for (int i = startIndex; i < endIndex; i++) {
            star += "*";
        }

        return s.substring(0, startIndex) + star + s.substring(endIndex, s.length());
    }

    public static void startLoginActivity(Context context) {
        // No intent flags are added, so callers normally pass an Activity context.
        Toasts.showCustomtToast("请先登录");
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 复制到剪贴板
     */
    public static void copy(Context con, String content) {
        ClipboardManager cmb = (ClipboardManager) con.getSystemService(con.CLIPBOARD_SERVICE);
        cmb.setText(content);
        Toasts.showCustomtToast("已复制到剪切板");
    }

    public static void showImage(final Context context, View imagelayout, final ImageView iv1, final ImageView iv2, String images) {

        if (TextUtils.isEmpty(images)) {
            imagelayout.setVisibility(View.GONE);
        } else {
            imagelayout.setVisibility(View.VISIBLE);
            // Only the first two entries are used. The first goes to iv1 and the second to iv2.
            // When there is just one entry, iv2 is hidden but keeps its layout space.
            final String[] imgs = images.split(",");
            if (imgs != null) {
                ImageUtil.showSmalImage(imagelayout, iv1, ImageUtil.getImagePath(imgs[0]));
                if (imgs.length > 1) {
                    iv2.setVisibility(View.VISIBLE);
                    ImageUtil.showSmalImage(imagelayout, iv2, ImageUtil.getImagePath(imgs[1]));
                } else {
                    iv2.setVisibility(View.INVISIBLE);
                }
            } else {
                imagelayout.setVisibility(View.INVISIBLE);
            }

            // Both listeners capture the split array and resolve the full path again at tap time.
            // The listener on iv2 reads index 1, which exists only when two or more images were
            // given.
            iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBigImage(context, iv1, ImageUtil.getImagePath(imgs[0]));
                }
            });
            iv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBigImage(context, iv2, ImageUtil.getImagePath(imgs[1]));

                }
            });
        }
    }

    /*显示单个大图*/
    public static void showBigImage(Context context, View iv, String url) {
        ShowBigImagePopWindow popWindow = new ShowBigImagePopWindow(context);
        popWindow.showImage(url, iv);
    }

    /**
     * Bands are upper-exclusive: 0 or less is LV1, 1 to 29 is LV2, 30 to 69 is LV3, and so on;
     * 4400 and above is 王者.
     */
    public static String getDengJi(long points) {
        String leval = "LV1";
        if (points <= 0) {
            leval = "LV1";
        } else if (points < 30) {
            leval = "LV2";
        } else if (points < 70) {
            leval = "LV3";
        } else if (points < 210) {
            leval = "LV4";
        } else if (points < 450) {
            leval = "LV5";
        } else if (points < 1000) {
            leval = "LV6";
        } else if (points < 1500) {
            leval = "铂金";
        } else if (points < 2400) {
            leval = "钻石";
        } else if (points < 4400) {
            leval = "荣耀";
        } else {
            leval = "王者";
        }
        return leval;
    }

    public static String getQudaoKind(int type) {
        return type == 1 ? "网站" : (type == 2 ? "应用" : (type == 3 ? "联盟" : (type == 4 ? "地推" : "其他")));
    }


}
