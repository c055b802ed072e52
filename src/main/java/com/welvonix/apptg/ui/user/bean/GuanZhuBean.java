/*
 * Serializable follow-relation record that Jackson fills from the JSON keys tuid, ttx, uid,
 * nicheng, tname and time. getUserName returns the nickname, falling back to the tname value when
 * the nickname is missing.
 */
package com.welvonix.apptg.ui.user.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class GuanZhuBean implements Serializable {
    /**
     * 用户id
     */
    @JsonProperty("tuid")
    private String toUid;
    /**
     * 关注用户的头像
     */
    @JsonProperty("ttx")
    private String tx;
    /**
     * 关注者的用户名
     */
    @JsonProperty("uid")
    private String uid;
    /**
     * 关注人的昵称
     */
    @JsonProperty("nicheng")
    private String userName;
    /**
     * 没有昵称就用名字
     */
    @JsonProperty("tname")
    private String name;

    /**
     * Kept as the raw string from the JSON, with no parsing.
     */
    @JsonProperty("time")
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTx() {
        return tx;
    }

    public void setTx(String tx) {
        this.tx = tx;
    }

    /**
     * A null or empty nickname is replaced by name and stored in userName, e.g. nicheng "" and
     * tname "Li" gives "Li". Later calls keep returning that stored value even if name changes.
     */
    public String getUserName() {
        if (TextUtils.isEmpty(userName))
            userName = name;
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
