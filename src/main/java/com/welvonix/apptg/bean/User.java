/*
 * Account record that Jackson fills both from server replies, where UserData wraps it, and from
 * the JSON that UserCacheData keeps. Most fields have only getters. Only tx, huiyuan, isauth and
 * wxLogin also have setters, so these are the values the client changes locally.
 */
package com.welvonix.apptg.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 登录用户。服务器按这些键返回，UserCacheData 也用同样的键把它以 JSON 存进偏好设置，
 * 所以 wxLogin（只在客户端设置）、pwd、token、upToken 都要能原样读回。
 */
public class User {
    /**
     * Numeric row id, separate from the string userId below.
     */
    @JsonProperty("id")
    private long id;
    /** 数字形式的用户 id，也是 IM 的用户名 */
    @JsonProperty("userId")
    private String userId;
    @JsonProperty("username")
    private String username;
    @JsonProperty("pwd")
    private String pwd;
    @JsonProperty("token")
    private String token;
    /** 七牛上传凭证 */
    @JsonProperty("upToken")
    private String upToken;
    /** 头像：图片 key 或完整 URL */
    @JsonProperty("tx")
    private String tx;
    /** "m" 为男，其它为女 */
    @JsonProperty("sex")
    private String sex;
    @JsonProperty("phone")
    private String phone;
    @JsonProperty("qq")
    private String qq;
    @JsonProperty("wx")
    private String wx;
    /**
     * Stored as an int, while setHuiyuan takes the text form and converts it.
     */
    @JsonProperty("huiyuan")
    private int huiyuan;
    /** 会员到期时间，毫秒数的文本；从未开通时为 null */
    @JsonProperty("hy_time")
    private String hy_time;
    /** 实名认证状态，见 AuthState */
    @JsonProperty("isauth")
    private int isauth;
    /** 100 为管理员 */
    @JsonProperty("userType")
    private int userType;
    @JsonProperty("jifen")
    private long jifen;
    @JsonProperty("fensi")
    private String fensi;
    @JsonProperty("guanzhu")
    private String guanzhu;
    /**
     * Kept as raw text, as registerTime is. TimeUtil.getOld parses a registration time and returns
     * an empty string when it cannot.
     */
    @JsonProperty("lastLoginTime")
    private String lastLoginTime;
    @JsonProperty("registerTime")
    private String registerTime;
    @JsonProperty("wxLogin")
    private boolean wxLogin;

    public long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getPwd() {
        return pwd;
    }

    public String getToken() {
        return token;
    }

    public String getUpToken() {
        return upToken;
    }

    public String getTx() {
        return tx;
    }

    /**
     * Accepts a key or a full URL. ImageUtil.getImagePath passes http URLs through unchanged and
     * prefixes bare keys.
     */
    public void setTx(String tx) {
        this.tx = tx;
    }

    public String getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public String getWx() {
        return wx;
    }

    public int getHuiyuan() {
        return huiyuan;
    }

    /**
     * 数字文本，如 "1"；null 或空当作 0。
     */
    public void setHuiyuan(String huiyuan) {
        // Null and "" become 0, and "1" becomes 1. Any other non-numeric text makes
        // Integer.parseInt throw NumberFormatException.
        this.huiyuan = huiyuan == null || huiyuan.isEmpty() ? 0 : Integer.parseInt(huiyuan);
    }

    public String getHy_time() {
        return hy_time;
    }

    public int getIsauth() {
        return isauth;
    }

    /**
     * Pass an AuthState value; for example, AuthState.AUTHING.getValue() is 1.
     */
    public void setIsauth(int isauth) {
        this.isauth = isauth;
    }

    public int getUserType() {
        return userType;
    }

    public long getJifen() {
        return jifen;
    }

    public String getFensi() {
        return fensi;
    }

    public String getGuanzhu() {
        return guanzhu;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public boolean isWxLogin() {
        return wxLogin;
    }

    public void setWxLogin(boolean wxLogin) {
        this.wxLogin = wxLogin;
    }
}
