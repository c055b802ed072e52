/*
 * Mutable holder that the publish form fills field by field and reads back; it does no parsing or
 * validation. Every field starts null except cp_type, whose -1 marker tells an unselected type
 * apart from a real one.
 */
package com.welvonix.apptg.model.cp.bean;

/**
 * 发布产品表单里填写和选择的值。
 */
public class AddChanpingBean {
    private String appName;
    /**
     * Kept as the entered text; nothing here checks that it is a number.
     */
    private String appPrice;
    /** 软件类型（ChanPingType 的值），-1 为未选择 */
    private int cp_type = -1;
    private String czxt;
    private String jsfs;
    private String sjck;
    private String sslx;
    /**
     * The qq, wx and phone contact fields are independent, and any of them may stay null.
     */
    private String qq;
    private String wx;
    private String phone;
    private String content;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPrice() {
        return appPrice;
    }

    public void setAppPrice(String appPrice) {
        this.appPrice = appPrice;
    }

    public int getCp_type() {
        return cp_type;
    }

    /**
     * Setting -1 returns the form to the unselected state, so a caller can clear an earlier
     * choice.
     */
    public void setCp_type(int cp_type) {
        this.cp_type = cp_type;
    }

    public String getCzxt() {
        return czxt;
    }

    public void setCzxt(String czxt) {
        this.czxt = czxt;
    }

    public String getJsfs() {
        return jsfs;
    }

    public void setJsfs(String jsfs) {
        this.jsfs = jsfs;
    }

    public String getSjck() {
        return sjck;
    }

    public void setSjck(String sjck) {
        this.sjck = sjck;
    }

    public String getSslx() {
        return sslx;
    }

    public void setSslx(String sslx) {
        this.sslx = sslx;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
