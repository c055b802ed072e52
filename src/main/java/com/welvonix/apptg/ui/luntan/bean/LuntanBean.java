/*
 * Serializable data for one forum post, filled by Jackson from the JSON keys named in each
 * @JsonProperty. LunTanHeaderView reads the title, HTML content, image, poster details, contact
 * numbers, need_huifu and huifu_ids from it. The accessors are plain get/set pairs except
 * getUserName, which falls back from nicheng to userName.
 */
package com.welvonix.apptg.ui.luntan.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class LuntanBean implements Serializable {
    @JsonProperty("LUNTAN_ID")
    private String LUNTAN_ID;
    @JsonProperty("LUNTAN_BIAOTI")
    private String LUNTAN_BIAOTI;
    @JsonProperty("LUNTAN_NEIRONG")
    private String LUNTAN_NEIRONG;
    @JsonProperty("LUNTAN_CKSL")
    private String LUNTAN_CKSL;
    @JsonProperty("LUNTAN_PLSL")
    private String LUNTAN_PLSL;
    @JsonProperty("LUNTAN_FTSJ")
    private String LUNTAN_FTSJ;
    @JsonProperty("LUNTAN_SFZD")
    private String LUNTAN_SFZD;
    @JsonProperty("LUNTAN_SFTJ")
    private String LUNTAN_SFTJ;
    @JsonProperty("LUNTAN_APPUSERID")
    private String LUNTAN_APPUSERID;
    /**
     * Compared with UserCacheData.getUserId() in the header so the poster can see their own
     * contact numbers.
     */
    @JsonProperty("USER_ID")
    private String USER_ID;
    /**
     * The header treats 1 as requiring a reply before other users see contact numbers; any other
     * value shows them.
     */
    @JsonProperty("need_huifu")
    private int need_huifu;
    //帖子回复ids
    @JsonProperty("huifu_ids")
    private String huifu_ids;
    @JsonProperty("isauth")
    //认证
    private int isauth;
    /**
     * Passed unchanged as a long, together with isauth, to UserView.showUser.
     */
    @JsonProperty("jifen")
    //积分
    private long jifen;
    @JsonProperty("nicheng")
    //昵称
    private String nicheng;

    @JsonProperty("qqhm")
    //qq号码
    private String qqhm;

    @JsonProperty("wxhm")
    //微信号码
    private String wxhm;


    @JsonProperty("istj")
    private int istj;
    @JsonProperty("userName")
    private String userName;


    @JsonProperty("updateTime")
    private String updateTime;

    /**
     * The JSON key TOUXIANG fills userPicture, the picture handed to UserView.showUser.
     */
    @JsonProperty("TOUXIANG")
    private String userPicture;

    @JsonProperty("tiezi_type")
    private int tiezi_type;

    /**
     * An empty or null value makes the header hide its image area.
     */
    @JsonProperty("image")
    private String image;


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getNicheng() {
        return nicheng;
    }

    public void setNicheng(String nicheng) {
        this.nicheng = nicheng;
    }

    public long getJifen() {
        return jifen;
    }

    public void setJifen(long jifen) {
        this.jifen = jifen;
    }

    public int getIsauth() {
        return isauth;
    }

    public void setIsauth(int isauth) {
        this.isauth = isauth;
    }

    /**
     * Read by the header as a comma-separated id list; an empty value hides the contacts from
     * other users when a reply is required.
     */
    public String getHuifu_ids() {
        return huifu_ids;
    }

    public void setHuifu_ids(String huifu_ids) {
        this.huifu_ids = huifu_ids;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public int getNeed_huifu() {
        return need_huifu;
    }

    public void setNeed_huifu(int need_huifu) {
        this.need_huifu = need_huifu;
    }

    /**
     * Rendered by the header through Html.fromHtml, so markup in it is interpreted, not shown as
     * text.
     */
    public String getLUNTAN_NEIRONG() {
        return LUNTAN_NEIRONG;
    }

    public void setLUNTAN_NEIRONG(String LUNTAN_NEIRONG) {
        this.LUNTAN_NEIRONG = LUNTAN_NEIRONG;
    }

    public String getLUNTAN_FTSJ() {
        return LUNTAN_FTSJ;
    }

    public void setLUNTAN_FTSJ(String LUNTAN_FTSJ) {
        this.LUNTAN_FTSJ = LUNTAN_FTSJ;
    }

    public String getLUNTAN_CKSL() {
        return LUNTAN_CKSL;
    }

    public void setLUNTAN_CKSL(String LUNTAN_CKSL) {
        this.LUNTAN_CKSL = LUNTAN_CKSL;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getLUNTAN_PLSL() {
        return LUNTAN_PLSL;
    }

    public void setLUNTAN_PLSL(String LUNTAN_PLSL) {
        this.LUNTAN_PLSL = LUNTAN_PLSL;
    }

    /**
     * Returns nicheng, first overwriting it with userName when it is null or empty. The getter
     * therefore changes state: with nicheng empty and userName "a", one call makes getNicheng
     * return "a" too.
     */
    public String getUserName() {
        if (TextUtils.isEmpty(nicheng))
            nicheng = userName;
        return nicheng;
    }

    /**
     * Only sets userName; a nicheng already filled by an earlier getUserName call keeps the old
     * value.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * An empty value is shown as 暂无 by the header's getText.
     */
    public String getQqhm() {
        return qqhm;
    }

    public void setQqhm(String qqhm) {
        this.qqhm = qqhm;
    }

    public String getWxhm() {
        return wxhm;
    }

    public void setWxhm(String wxhm) {
        this.wxhm = wxhm;
    }

    public int getIstj() {
        return istj;
    }

    public void setIstj(int istj) {
        this.istj = istj;
    }

    public String getLUNTAN_SFZD() {
        return LUNTAN_SFZD;
    }

    public void setLUNTAN_SFZD(String LUNTAN_SFZD) {
        this.LUNTAN_SFZD = LUNTAN_SFZD;
    }

    public String getLUNTAN_ID() {
        return LUNTAN_ID;
    }

    public void setLUNTAN_ID(String LUNTAN_ID) {
        this.LUNTAN_ID = LUNTAN_ID;
    }

    public String getLUNTAN_BIAOTI() {
        return LUNTAN_BIAOTI;
    }

    public void setLUNTAN_BIAOTI(String LUNTAN_BIAOTI) {
        this.LUNTAN_BIAOTI = LUNTAN_BIAOTI;
    }

    public String getLUNTAN_APPUSERID() {
        return LUNTAN_APPUSERID;
    }

    public void setLUNTAN_APPUSERID(String LUNTAN_APPUSERID) {
        this.LUNTAN_APPUSERID = LUNTAN_APPUSERID;
    }

    public String getLUNTAN_SFTJ() {
        return LUNTAN_SFTJ;
    }

    public void setLUNTAN_SFTJ(String LUNTAN_SFTJ) {
        this.LUNTAN_SFTJ = LUNTAN_SFTJ;
    }

    public int getTiezi_type() {
        return tiezi_type;
    }

    public void setTiezi_type(int tiezi_type) {
        this.tiezi_type = tiezi_type;
    }
}
