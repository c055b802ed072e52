/*
 * One auth application as parsed from the server. Its values are read-only, and the status code is
 * interpreted through AuthState.
 */
package com.welvonix.apptg.ui.user.auth.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 一条实名认证申请。
 */
public class AuthBean {
    @JsonProperty("id")
    private String id;
    @JsonProperty("uid")
    private String uid;
    @JsonProperty("name")
    private String name;
    @JsonProperty("idcard")
    private String idcard;
    /** 三张照片的 key，逗号分隔：正面,背面,手持 */
    @JsonProperty("image")
    private String image;
    /** 见 AuthState */
    @JsonProperty("authStatus")
    private int authStatus;
    /** 拒绝原因 */
    @JsonProperty("reject")
    private String reject;
    @JsonProperty("time")
    private String time;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getIdcard() {
        return idcard;
    }

    /**
     * Split on commas to get the three keys in order. For example, "a,b,c" gives front a, back b
     * and handheld c, and each can go through ImageUtil.getImagePath for display.
     */
    public String getImage() {
        return image;
    }

    /**
     * Turn it into text with AuthState.getKey, which gives an empty string for unknown codes.
     */
    public int getAuthStatus() {
        return authStatus;
    }

    public String getReject() {
        return reject;
    }

    public String getTime() {
        return time;
    }
}
