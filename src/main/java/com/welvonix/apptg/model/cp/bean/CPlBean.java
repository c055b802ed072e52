/*
 * Read-only comment row that Jackson fills from uppercase server keys. It has no setters, so its
 * values come only from deserialization.
 */
package com.welvonix.apptg.model.cp.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 产品和渠道的一条评论。与论坛的 PingLunBean 同一接口，读同样的键。
 */
public class CPlBean {
    @JsonProperty("HUITIE_CONTENT")
    private String content;
    @JsonProperty("USERNAME")
    private String userName;
    /**
     * Raw text. TimeUtil.forTime can render it when it has the yyyy-MM-dd HH:mm:ss form, and
     * returns it unchanged otherwise.
     */
    @JsonProperty("HUITIE_HTSJ")
    private String time;
    /** 被回复的原评论 */
    @JsonProperty("yuantie")
    private String yt;
    /**
     * Pass it to ImageUtil.showTxImage, which accepts both a key and a full URL and shows the
     * default avatar when it is empty.
     */
    @JsonProperty("TOUXIANG")
    private String tx;
    /** 评论人的用户 id */
    @JsonProperty("HUITIE_APPUSERID")
    private String uid;

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public String getTime() {
        return time;
    }

    public String getYt() {
        return yt;
    }

    public String getTx() {
        return tx;
    }

    public String getUid() {
        return uid;
    }
}
