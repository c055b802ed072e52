/*
 * Static helpers: one turns a points total into a numbered level with its label, and the other
 * packs a payment bean and two optional callback URLs into form parameters for the async HTTP
 * client. Neither keeps state between calls.
 */
package com.welvonix.apptg.util;

import android.text.TextUtils;

import com.welvonix.apptg.bean.Dengji;
import com.welvonix.apptg.ui.pay.bean.PayParmBean;
import com.loopj.android.http.RequestParams;

public class Util {
    /**
     * Bands include their lower bound and exclude their upper one, so 499 gives level 1, 500 gives
     * level 2 "职员" and 1500 gives level 3 "组长". Zero or negative points match no branch and keep
     * the starting values, level 1 with "试用期", the same result as 1 to 499.
     */
    public static Dengji getDengji(long jifen) {
        Dengji d = new Dengji();
        String dengji = "试用期";
        int dj = 1;
        if (jifen < 500 && jifen > 0) {
            dengji = "试用期";
            dj = 1;
        } else if (jifen >= 500 && jifen < 1500) {
            dengji = "职员";
            dj = 2;
        } else if (jifen >= 1500 && jifen < 3500) {
            dengji = "组长";
            dj = 3;
        } else if (jifen >= 3500 && jifen < 7500) {
            dengji = "经理";
            dj = 4;
        } else if (jifen >= 7500 && jifen < 15000) {
            dengji = "高级经理";
            dj = 5;
        } else if (jifen >= 15000 && jifen < 30000) {
            dengji = "总监";
            dj = 6;
        } else if (jifen >= 30000 && jifen < 45000) {
            dengji = "副总裁";
            dj = 7;
        } else if (jifen >= 45000 && jifen < 60000) {
            dengji = "总裁";
            dj = 8;
        } else if (jifen >= 60000 && jifen < 100000) {
            dengji = "董事长";
            dj = 9;
        } else if (jifen >= 100000) {
            dengji = "业界领袖";
            dj = 10;
        }
        d.setDengji(dj);
        d.setDengjiName(dengji);
        return d;
    }

    public static RequestParams getPayRequestParams(PayParmBean bean, String notifyUrl, String returnUrl) {
        RequestParams rp = new RequestParams();
        rp.put("mid", bean.getMid());
        rp.put("payId", bean.getPayId());
        rp.put("param", bean.getParam());
        rp.put("type", bean.getType());
        rp.put("price", bean.getPrice());
        rp.put("sign", bean.getSign());
        // Null or empty URLs are left out of the request instead of being sent as empty fields,
        // while isHtml is sent as "1" on every call.
        if (!TextUtils.isEmpty(notifyUrl))
            rp.put("notifyUrl", notifyUrl);
        if (!TextUtils.isEmpty(returnUrl))
            rp.put("returnUrl", returnUrl);
        rp.put("isHtml", "1");
        return rp;
    }
}
