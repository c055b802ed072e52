/*
 * Reuses the PayActivity purchase chain for pinning. It changes only the title, the price labels,
 * the extra order fields and the success step.
 */
package com.welvonix.apptg.ui.pay;

import com.loopj.android.http.RequestParams;
import com.welvonix.apptg.ui.pay.bean.PayMoneyBean;
import com.welvonix.common.views.Toasts;

/**
 * 置顶: extras type (1 产品, 2 渠道) 和 id; 支付成功后由服务器置顶
 */
public class PayZhiDingActivity extends PayActivity {

    @Override
    protected String getPayTitle() {
        return "置顶";
    }

    @Override
    protected void showPrice(PayMoneyBean bean) {
        monthTv.setText("置顶一个月  ¥" + bean.getZdMouth());
        yearTv.setText("置顶一年  ¥" + bean.getZdYear());
    }

    @Override
    protected RequestParams getOrderParams(String plan) {
        RequestParams params = super.getOrderParams(plan);
        // The extras are read at order time. A missing type defaults to 1.
        params.put("type", getIntent().getIntExtra("type", 1));
        params.put("id", getIntent().getStringExtra("id"));
        return params;
    }

    @Override
    protected void onPaid() {
        // Does not call super, so no membership activation runs after a pin payment.
        Toasts.showCustomtToast("置顶成功");
        finish();
    }
}
