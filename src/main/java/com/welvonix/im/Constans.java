/*
 * Holds the pay-result action string and the password that ImManger.getPwd returns for every IM
 * account.
 */
package com.welvonix.im;

public class Constans {
    public static final String ACTION_PAY_RESULT = "com.fkh.pay.result";
    public static final String defaultPwd = "YOUR_IM_PASSWORD";
}
