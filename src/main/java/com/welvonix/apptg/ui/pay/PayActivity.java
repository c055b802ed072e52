/*
 * Runs a purchase chain: load the prices, then on a plan tap create an order, turn the returned
 * order data into a gateway form and post it, and on success call onPaid. Each step starts from
 * the previous step's success callback, so a failed order stops the chain. Subclasses reuse the
 * flow by overriding getPayTitle, showPrice, getOrderParams and onPaid, as PayZhiDingActivity
 * does.
 */
package com.welvonix.apptg.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.welvonix.apptg.R;
import com.welvonix.apptg.bean.UserData;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.ui.BaseActivity;
import com.welvonix.apptg.ui.pay.bean.PayMoneyBean;
import com.welvonix.apptg.ui.pay.bean.PayParmData;
import com.welvonix.apptg.util.Util;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.views.Toasts;

/**
 * 开通会员: 服务器的月/年价格, 下单后交给支付网关, 支付成功再开通会员
 */
public class PayActivity extends BaseActivity {
    /**
     * Package-private so that subclasses in this package can relabel them in showPrice.
     */
    TextView monthTv;
    TextView yearTv;
    /**
     * Shows the gateway's reply message on success, or the failure text.
     */
    TextView payStateTv;

    public static void startAct(Context context) {
        context.startActivity(new Intent(context, PayActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        monthTv = getView(R.id.monthTv);
        yearTv = getView(R.id.yearTv);
        payStateTv = getView(R.id.payStateTv);
        monthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plan codes "month" and "year" go unchanged into the order request.
                toPay("month");
            }
        });
        yearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPay("year");
            }
        });
        // Goes through the overridable hook, so a subclass title is already set by this base
        // onCreate.
        setTitle(getPayTitle());
        // Until this callback runs, the buttons keep their layout text but already accept taps,
        // because their listeners were attached above.
        HttpRequest.sendPost(this, PayMoneyBean.class, MainHost.getHyPrice, null, new OnHttpCallBackListener<PayMoneyBean>() {
            @Override
            public void onSuccess(PayMoneyBean bean, HttpRequestParam param) {
                showPrice(bean);
            }
        });
    }

    protected String getPayTitle() {
        return "开通会员";
    }

    /**
     * Called from the price callback and dereferences bean without a null check.
     */
    protected void showPrice(PayMoneyBean bean) {
        monthTv.setText("月度会员  ¥" + bean.getMouthMoney());
        yearTv.setText("年度会员  ¥" + bean.getYearMoney());
    }

    /**
     * 下单参数: 会员只要用户和时长, 置顶再加上内容
     */
    protected RequestParams getOrderParams(String plan) {
        // The base always sends uid and plan. Subclasses add to this object rather than replace
        // it.
        RequestParams params = new RequestParams();
        params.put("uid", UserCacheData.getUserId());
        params.put("plan", plan);
        return params;
    }

    private void toPay(String plan) {
        HttpRequest.sendPost(this, PayParmData.class, MainHost.payMoney, getOrderParams(plan), "正在下单", new OnHttpCallBackListener<PayParmData>() {
            @Override
            public void onSuccess(PayParmData data, HttpRequestParam param) {
                // Builds the gateway form from the order data, with the server's pay/notify
                // address as the notify URL and null as the last argument.
                RequestParams form = Util.getPayRequestParams(data.getPayParmBean(), MainHost.getUrl("pay/notify"), null);
                HttpRequest.sendPost(PayActivity.this, BaseResp.class, MainHost.toPay, form, "正在支付", new OnHttpCallBackListener<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp resp, HttpRequestParam param) {
                        // The reply message is set before onPaid, so it stays visible until the
                        // activity finishes.
                        payStateTv.setText(resp.getMsg());
                        onPaid();
                    }

                    @Override
                    public void onFailure(int code, String msg, HttpRequestParam param) {
                        // A failure leaves the activity open, so another plan can be tried.
                        payStateTv.setText(msg);
                    }
                });
            }
        });
    }

    /**
     * 支付成功: 服务器确认后开通会员
     */
    protected void onPaid() {
        RequestParams params = new RequestParams();
        params.put("uid", UserCacheData.getUserId());
        // Asks the server to activate membership for the same uid that was used for the order.
        HttpRequest.sendPost(this, UserData.class, MainHost.khy, params, new OnHttpCallBackListener<UserData>() {
            @Override
            public void onSuccess(UserData data, HttpRequestParam param) {
                // Only the cached flag is updated; the returned UserData is not read.
                UserCacheData.setHuiYuan();
                Toasts.showCustomtToast("会员已开通");
                // Closes only after the server has confirmed. If that call fails, the activity
                // stays open.
                finish();
            }
        });
    }
}
