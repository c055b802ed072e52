/*
 * One favorite entry read from the server, exposed through getters only.
 */
package com.welvonix.apptg.ui.user.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 一条收藏。
 */
public class MySaveBean {
    @JsonProperty("id")
    private String id;
    /** 被收藏的产品或渠道的 id */
    @JsonProperty("tid")
    private String tid;
    /** 1 产品，2 渠道 */
    @JsonProperty("type")
    private int type;
    @JsonProperty("title")
    private String title;
    @JsonProperty("uname")
    private String uname;
    @JsonProperty("time")
    private String time;

    /**
     * Id of the favorite record itself, not of the saved item; getTid gives the item.
     */
    public String getId() {
        return id;
    }

    public String getTid() {
        return tid;
    }

    /**
     * Together with getTid it identifies the saved item. Values other than 1 and 2 fall outside
     * the cases documented on the field.
     */
    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUname() {
        return uname;
    }

    public String getTime() {
        return time;
    }
}
