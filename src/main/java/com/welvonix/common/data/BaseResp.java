package com.welvonix.common.data;

/**
 * The envelope every response shares: code 1 is success, 3006 token timeout, 3007 token error,
 * -999 login error; msg is the server's text for the user. Response beans extend it and add their
 * own "data".
 */
public class BaseResp {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
