/*
 * Wraps a server response whose "data" object Jackson parses into a PayResultBean, next to what
 * BaseResp holds; the getter returns null when that key is absent.
 */
package com.welvonix.apptg.ui.pay.bean;

import com.welvonix.common.data.BaseResp;

import org.codehaus.jackson.annotate.JsonProperty;

public class PayParmData extends BaseResp {
    @JsonProperty("data")
    private PayResultBean payParmBean;

    public PayResultBean getPayParmBean() {
        return payParmBean;
    }

    public void setPayParmBean(PayResultBean payParmBean) {
        this.payParmBean = payParmBean;
    }
}
