/*
 * Serializable data for one reply to a post, filled by Jackson from the JSON keys named in each
 * @JsonProperty. The reply list's adapter reads the content, reply time, avatar and display name
 * from it.
 */
package com.welvonix.apptg.ui.luntan.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class PingLunBean implements Serializable {

    public String getTx() {
        return tx;
    }

    public void setTx(String tx) {
        this.tx = tx;
    }

    @JsonProperty("HUITIE_CONTENT")
    private String HUITIE_CONTENT;
    @JsonProperty("HUITIE_TIEZIID")
    private String HUITIE_TIEZIID;
    @JsonProperty("HUITIE_ID")
    private String HUITIE_ID;
    @JsonProperty("HUITIE_APPUSERID")
    private String HUITIE_APPUSERID;
    @JsonProperty("USERNAME")
    private String USERNAME;
    @JsonProperty("HUITIE_HTSJ")
    private String HUITIE_HTSJ;

    @JsonProperty("nicheng")
    private String nicheng;

    /**
     * The JSON key TOUXIANG fills tx, the avatar passed to ImageUtil.showTxImage in each row.
     */
    @JsonProperty("TOUXIANG")
    private String tx;



    @JsonProperty("yuantie")
    private String yuantie;

    public String getYuantie() {
        return yuantie;
    }

    public void setYuantie(String yuantie) {
        this.yuantie = yuantie;
    }

    public String getHUITIE_ID() {
        return HUITIE_ID;
    }

    public void setHUITIE_ID(String HUITIE_ID) {
        this.HUITIE_ID = HUITIE_ID;
    }

    /**
     * The list row shows only the first 11 characters, so a shorter value fails there.
     */
    public String getHUITIE_HTSJ() {
        return HUITIE_HTSJ;
    }

    public void setHUITIE_HTSJ(String HUITIE_HTSJ) {
        this.HUITIE_HTSJ = HUITIE_HTSJ;
    }

    public String getHUITIE_CONTENT() {
        return HUITIE_CONTENT;
    }

    public void setHUITIE_CONTENT(String HUITIE_CONTENT) {
        this.HUITIE_CONTENT = HUITIE_CONTENT;
    }

    public String getHUITIE_TIEZIID() {
        return HUITIE_TIEZIID;
    }

    public void setHUITIE_TIEZIID(String HUITIE_TIEZIID) {
        this.HUITIE_TIEZIID = HUITIE_TIEZIID;
    }

    public String getHUITIE_APPUSERID() {
        return HUITIE_APPUSERID;
    }

    public void setHUITIE_APPUSERID(String HUITIE_APPUSERID) {
        this.HUITIE_APPUSERID = HUITIE_APPUSERID;
    }

    /**
     * Returns nicheng, first replacing an empty nicheng with USERNAME, so the first call can
     * change the stored nickname. Once nicheng is non-empty, later changes to USERNAME are not
     * reflected.
     */
    public String getUSERNAME() {
        if (TextUtils.isEmpty(nicheng))
            nicheng = USERNAME;
        return nicheng;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }
}
