package com.welvonix.common.data;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The envelope every response shares: code 1 is success, 3006 token timeout, 3007 token error,
 * -999 login error; msg is the server's text for the user. Response beans extend it and add their
 * own "data". The fields are annotated because some response beans turn getter and setter
 * detection off.
 */
public class BaseResp {
    @JsonProperty("code")
    private int code;
    @JsonProperty("msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
