/*
 * Jackson-mapped record for one listing, bound field by field to the JSON keys named in the
 * annotations. Several string fields are exposed through int getters that parse the text and fall
 * back to 1 when it is empty. getIsTj derives a flag from a date string and the current time.
 * getUserName falls back to userName when nicheng is empty. The class is Serializable.
 */
package com.welvonix.apptg.bean;

import android.text.TextUtils;

import com.welvonix.apptg.util.TimeUtil;
import com.welvonix.common.data.BaseResp;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Getter and setter detection is off, so Jackson reads and writes only the annotated fields;
 * NON_NULL drops null fields when serializing.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ChanPingBean extends BaseResp implements Serializable{

    @JsonProperty("CHANPIN_ID")
    private String id;

    @JsonProperty("CHANPIN_FBSJ")
    private String time;

    @JsonProperty("CHANPIN_QQHM")
    private String qq;

    @JsonProperty("USERNAME")
    private String userName;

    /**
     * Stored as text from the JSON; getCHANPIN_JSFS parses it to an int.
     */
    @JsonProperty("CHANPIN_JSFS")
    private String CHANPIN_JSFS;

    @JsonProperty("CHANPIN_CZXT")
    private String CHANPIN_CZXT;

    /**
     * Kept as a String, so no number parsing happens on the price.
     */
    @JsonProperty("CHANPIN_APPJIAGE")
    private String price;

    @JsonProperty("CHANPIN_APPMINGZI")
    private String title;

    @JsonProperty("CHANPIN_TIME")
    private String CHANPIN_TIME;
    @JsonProperty("CHANPIN_APPUSERID")
    private String CHANPIN_APPUSERID;
    @JsonProperty("CHANPIN_BZ")
    private String content;


    @JsonProperty("CHANPIN_SSLX")
    private String CHANPIN_SSLX;

    @JsonProperty("CHANPIN_SJCK")
    private String CHANPIN_SJCK;

    @JsonProperty("CHANPIN_SJHM")
    private String CHANPIN_SJHM;

    @JsonProperty("CHANPIN_ZDJSRQ")
    private String CHANPIN_ZDJSRQ;

    public String getCHANPIN_APPUSERID() {
        return CHANPIN_APPUSERID;
    }

    public String getCHANPIN_ZDJSRQ() {
        return CHANPIN_ZDJSRQ;
    }

    public void setCHANPIN_ZDJSRQ(String CHANPIN_ZDJSRQ) {
        this.CHANPIN_ZDJSRQ = CHANPIN_ZDJSRQ;
    }

    public void setCHANPIN_APPUSERID(String CHANPIN_APPUSERID) {
        this.CHANPIN_APPUSERID = CHANPIN_APPUSERID;
    }

    /**
     * Primitive long, so a missing "hy_time" key leaves 0.
     */
    @JsonProperty("hy_time")
    private long huyuan;

    @JsonProperty("jifen")
    private long jifen;

    /**
     * Primitive int, so it is 0 when the key is absent.
     */
    @JsonProperty("isauth")
    private int isauth;

    public long getHuyuan() {
        return huyuan;
    }

    public void setHuyuan(long huyuan) {
        this.huyuan = huyuan;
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
     * Kept as the raw string from the server; nothing here splits it.
     */
    @JsonProperty("zanids")
    private String zanIds;

    public String getZanIds() {
        return zanIds;
    }

    public void setZanIds(String zanIds) {
        this.zanIds = zanIds;
    }

    @JsonProperty("zan")
    private long zan;

    public long getZan() {
        return zan;
    }

    public void setZan(long zan) {
        this.zan = zan;
    }

    @JsonProperty("nicheng")
    private String nicheng;

    public String getNicheng() {
        return nicheng;
    }

    public void setNicheng(String nicheng) {
        this.nicheng = nicheng;
    }

    @JsonProperty("image")
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @JsonProperty("TOUXIANG")
    private String tx;

    public String getTx() {
        return tx;
    }

    public void setTx(String tx) {
        this.tx = tx;
    }

    @JsonProperty("cp_type")
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @JsonProperty("chakan")
    private int chakan;

    public int getChakan() {
        return chakan;
    }

    public void setChakan(int chakan) {
        this.chakan = chakan;
    }

    @JsonProperty("pl_num")
    private int plNum;

    public int getPlNum() {
        return plNum;
    }

    public void setPlNum(int plNum) {
        this.plNum = plNum;
    }

    private int isTj;

    /**
     * An empty CHANPIN_ZDJSRQ gives 0. Otherwise TimeUtil turns the date into milliseconds; if now
     * is earlier the result is 1, and if that time has passed the stored isTj is returned. For
     * example, with a date one day ahead the result is 1, and once it has passed the result is
     * isTj, which is 0 unless setIsTj was called.
     */
    public int getIsTj() {
        long tjTime = TimeUtil.getTimeByYMD(CHANPIN_ZDJSRQ);
        if(TextUtils.isEmpty(CHANPIN_ZDJSRQ)) {
            return 0;
        }
        if(System.currentTimeMillis() < tjTime) {
            return 1;
        }
        return isTj;
    }

    public void setIsTj(int isTj) {
        this.isTj = isTj;
    }

    @JsonProperty("USER_ID")
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @JsonProperty("CHANPIN_WXHM")
    private String wx;

    public String getWx() {
        return wx;
    }

    public String getCHANPIN_SJHM() {
        return CHANPIN_SJHM;
    }

    public void setCHANPIN_SJHM(String CHANPIN_SJHM) {
        this.CHANPIN_SJHM = CHANPIN_SJHM;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    /**
     * A null or empty CHANPIN_SJCK gives 1 and "2" gives 2; non-numeric text makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getCHANPIN_SJCK() {
        if(!TextUtils.isEmpty(CHANPIN_SJCK)){
            return Integer.parseInt(CHANPIN_SJCK);
        }
        return 1;
    }

    public void setCHANPIN_SJCK(String CHANPIN_SJCK) {
        this.CHANPIN_SJCK = CHANPIN_SJCK;
    }

    /**
     * Same rule as getCHANPIN_SJCK: empty gives 1, and anything else must parse as an int.
     */
    public int getCHANPIN_SSLX() {
        if(!TextUtils.isEmpty(CHANPIN_SSLX)){
            return Integer.parseInt(CHANPIN_SSLX);
        }
        return 1;
    }

    public void setCHANPIN_SSLX(String CHANPIN_SSLX) {
        this.CHANPIN_SSLX = CHANPIN_SSLX;
    }

    public String getCHANPIN_TIME() {
        return CHANPIN_TIME;
    }

    public void setCHANPIN_TIME(String CHANPIN_TIME) {
        this.CHANPIN_TIME = CHANPIN_TIME;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    /**
     * When nicheng is empty this copies userName into nicheng, so later getNicheng calls return it
     * too. With nicheng null and userName "abc", both calls return "abc".
     */
    public String getUserName() {
        if(TextUtils.isEmpty(nicheng)) {
            nicheng = userName;
        }
        return nicheng;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Empty text gives 1; other text goes through Integer.parseInt and throws if it is not
     * numeric.
     */
    public int getCHANPIN_JSFS() {
        if(!TextUtils.isEmpty(CHANPIN_JSFS)){
            return Integer.parseInt(CHANPIN_JSFS);
        }
        return 1;
    }

    public void setCHANPIN_JSFS(String CHANPIN_JSFS) {
        this.CHANPIN_JSFS = CHANPIN_JSFS;
    }

    /**
     * Same parse rule as getCHANPIN_JSFS, with 1 as the default for empty text.
     */
    public int getCHANPIN_CZXT() {
        if(!TextUtils.isEmpty(CHANPIN_CZXT)){
            return Integer.parseInt(CHANPIN_CZXT);
        }
        return 1;
    }

    public void setCHANPIN_CZXT(String CHANPIN_CZXT) {
        this.CHANPIN_CZXT = CHANPIN_CZXT;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
