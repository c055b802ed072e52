package com.welvonix.apptg.ui.pay.bean;

/**
 * pay/toPay 建好的订单（PayParmData 的 "data"），可直接交给 Util.getPayRequestParams。
 */
public class PayResultBean extends PayParmBean {
}
