/*
 * Read-only order parameters that Jackson fills from the order reply. They are passed on
 * unchanged, and nothing here computes or checks the sign.
 */
package com.welvonix.apptg.ui.pay.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 一笔待支付订单的参数，Util.getPayRequestParams 用它们组成支付网关的表单。
 */
public class PayParmBean {
    @JsonProperty("mid")
    private String mid;
    @JsonProperty("payId")
    private String payId;
    @JsonProperty("param")
    private String param;
    @JsonProperty("type")
    private String type;
    /**
     * Kept as text exactly as sent, so the gateway form carries the server's own formatting.
     */
    @JsonProperty("price")
    private String price;
    @JsonProperty("sign")
    private String sign;

    public String getMid() {
        return mid;
    }

    public String getPayId() {
        return payId;
    }

    public String getParam() {
        return param;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getSign() {
        return sign;
    }
}
