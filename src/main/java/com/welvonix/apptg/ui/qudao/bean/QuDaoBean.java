/*
 * Holds one entry parsed from JSON by Jackson, with each field bound by its @JsonProperty key; the
 * class is Serializable. Most members are plain accessors, and a few derive values. getZan turns
 * the string zan into a long, getQUDAO_USER falls back to nicheng, and isTj combines the
 * QUDAO_ZDJSRQ date string with a stored flag. QudaoPLFragment compares QUDAO_APPUSERID with reply
 * uids, while QuDaoData and QudaoDetailBean wrap lists of this class or a single instance.
 */
package com.welvonix.apptg.ui.qudao.bean;

import android.text.TextUtils;

import com.welvonix.apptg.util.TimeUtil;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class QuDaoBean implements Serializable {
	@JsonProperty("QUDAO_FBSJ")
	private String QUDAO_FBSJ;
	@JsonProperty("hid")
	private String hid;
	@JsonProperty("jifen")
	private long jifen;
	@JsonProperty("pl")
	private String pl;
	@JsonProperty("zanids")
	private String zanids;
	@JsonProperty("QUDAO_SJHM")
	private String QUDAO_SJHM;
	/**
	 * The JSON key hy_time is bound to the field huyuan, which is read and written through
	 * getHuyuan and setHuyuan.
	 */
	@JsonProperty("hy_time")
	private long huyuan;
	@JsonProperty("QUDAO_QDLJ")
	private long QUDAO_QDLJ;
	@JsonProperty("isauth")
	private int isauth;
	/**
	 * The JSON key TOUXIANG is bound to the field tx.
	 */
	@JsonProperty("TOUXIANG")
	private String tx;
	@JsonProperty("nicheng")
	private String nicheng;
	/**
	 * Kept as the received text; getZan converts it on every call.
	 */
	@JsonProperty("zan")
	private String zan;

	@JsonProperty("chakan")
	private String chakan;
	@JsonProperty("image")
	private String image;

	/**
	 * Flag with no JSON key. isTj returns it only when QUDAO_ZDJSRQ is non-empty and the current
	 * time is not before the parsed date.
	 */
	private boolean isTj;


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


	public long getHuyuan() {
		return huyuan;
	}

	public void setHuyuan(long huyuan) {
		this.huyuan = huyuan;
	}

	public String getZanids() {
		return zanids;
	}

	public void setZanids(String zanids) {
		this.zanids = zanids;
	}

	/**
	 * Null or empty zan yields 0. Any other text must parse as a long, or Long.parseLong throws
	 * NumberFormatException. For example, "12" gives 12.
	 */
	public long getZan() {
		if (TextUtils.isEmpty(zan)) {
			return 0;
		}
		return Long.parseLong(zan);
	}

	public void setZan(String zan) {
		this.zan = zan;
	}

	public String getNicheng() {
		return nicheng;
	}

	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTx() {
		return tx;
	}

	public void setTx(String tx) {
		this.tx = tx;
	}

	public String getPl() {
		return pl;
	}

	public void setPl(String pl) {
		this.pl = pl;
	}

	public String getChakan() {
		return chakan;
	}

	public void setChakan(String chakan) {
		this.chakan = chakan;
	}

	/**
	 * Cases in order: a null or empty QUDAO_ZDJSRQ gives false; a current time before the parsed
	 * date gives true; otherwise the stored isTj flag is returned. TimeUtil.getTimeByYMD is called
	 * before the empty check, so it also runs on null or empty input.
	 */
	public boolean isTj() {
		long timeByYMD = TimeUtil.getTimeByYMD(this.QUDAO_ZDJSRQ);
		if(TextUtils.isEmpty(QUDAO_ZDJSRQ)){
			return false;
		}
		if(System.currentTimeMillis()<timeByYMD){
			return true;
		}
		return isTj;
	}

	public void setTj(boolean isTj) {
		this.isTj = isTj;
	}

	public String getQUDAO_FBSJ() {
		return QUDAO_FBSJ;
	}

	public void setQUDAO_FBSJ(String qUDAO_FBSJ) {
		this.QUDAO_FBSJ = qUDAO_FBSJ;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getQUDAO_SJHM() {
		return QUDAO_SJHM;
	}

	public void setQUDAO_SJHM(String qUDAO_SJHM) {
		this.QUDAO_SJHM = qUDAO_SJHM;
	}

	public long getQUDAO_QDLJ() {
		return QUDAO_QDLJ;
	}

	public void setQUDAO_QDLJ(long qUDAO_QDLJ) {
		this.QUDAO_QDLJ = qUDAO_QDLJ;
	}

	public String getQUDAO_APPUSERID() {
		return QUDAO_APPUSERID;
	}

	public void setQUDAO_APPUSERID(String qUDAO_APPUSERID) {
		this.QUDAO_APPUSERID = qUDAO_APPUSERID;
	}

	/**
	 * Id that QudaoPLFragment compares with each reply's uid to decide whether to show the author
	 * label.
	 */
	@JsonProperty("QUDAO_APPUSERID")
	private String QUDAO_APPUSERID;
	/**
	 * Date string parsed by TimeUtil.getTimeByYMD inside isTj.
	 */
	@JsonProperty("QUDAO_ZDJSRQ")
	private String QUDAO_ZDJSRQ;
	@JsonProperty("QUDAO_ZDKSRQ")
	private String QUDAO_ZDKSRQ;
	@JsonProperty("QUDAO_QDJJ")
	private String QUDAO_QDJJ;

	@JsonProperty("QUDAO_TIME")
	private String QUDAO_TIME;
	/**
	 * String read from the key istj. It is separate from the boolean isTj flag, and isTj does not
	 * read it.
	 */
	@JsonProperty("istj")
	private String istj;
	@JsonProperty("QUDAO_USER")
	private String QUDAO_USER;
	@JsonProperty("QUDAO_SSLX")
	private int QUDAO_SSLX;

	@JsonProperty("QUDAO_BZ")
	private String QUDAO_BZ;
	@JsonProperty("QUDAO_QDLX")
	private int QUDAO_QDLX;
	@JsonProperty("QUDAO_WXHM")
	private String QUDAO_WXHM;
	@JsonProperty("QUDAO_TGLX")
	private int QUDAO_TGLX;
	@JsonProperty("QUDAO_QQHM")
	private String QUDAO_QQHM;
	/**
	 * QudaoPLFragment stores this id and sends it as tid when loading replies.
	 */
	@JsonProperty("QUDAO_ID")
	private String QUDAO_ID;

	public String getQUDAO_ZDJSRQ() {
		return QUDAO_ZDJSRQ;
	}

	public void setQUDAO_ZDJSRQ(String qUDAO_ZDJSRQ) {
		this.QUDAO_ZDJSRQ = qUDAO_ZDJSRQ;
	}

	public String getQUDAO_ZDKSRQ() {
		return QUDAO_ZDKSRQ;
	}

	public void setQUDAO_ZDKSRQ(String qUDAO_ZDKSRQ) {
		this.QUDAO_ZDKSRQ = qUDAO_ZDKSRQ;
	}

	public String getQUDAO_QDJJ() {
		return QUDAO_QDJJ;
	}

	public void setQUDAO_QDJJ(String qUDAO_QDJJ) {
		this.QUDAO_QDJJ = qUDAO_QDJJ;
	}

	/**
	 * When QUDAO_USER is null, nicheng is copied into the field and returned. Once a non-null
	 * nicheng has been copied, later changes to nicheng no longer affect the result; an empty
	 * string is kept as it is.
	 */
	public String getQUDAO_USER() {
		if(QUDAO_USER==null){
			QUDAO_USER=nicheng;
		}
		return QUDAO_USER;
	}

	public void setQUDAO_USER(String qUDAO_USER) {
		this.QUDAO_USER = qUDAO_USER;
	}

	public String getIstj() {
		return istj;
	}

	public void setIstj(String istj) {
		this.istj = istj;
	}

	public String getQUDAO_TIME() {
		return QUDAO_TIME;
	}

	public void setQUDAO_TIME(String qUDAO_TIME) {
		this.QUDAO_TIME = qUDAO_TIME;
	}

	public int getQUDAO_SSLX() {
		return QUDAO_SSLX;
	}

	public void setQUDAO_SSLX(int qUDAO_SSLX) {
		this.QUDAO_SSLX = qUDAO_SSLX;
	}

	public String getQUDAO_BZ() {
		return QUDAO_BZ;
	}

	public void setQUDAO_BZ(String qUDAO_BZ) {
		this.QUDAO_BZ = qUDAO_BZ;
	}

	public int getQUDAO_QDLX() {
		return QUDAO_QDLX;
	}

	public void setQUDAO_QDLX(int qUDAO_QDLX) {
		this.QUDAO_QDLX = qUDAO_QDLX;
	}

	public String getQUDAO_WXHM() {
		return QUDAO_WXHM;
	}

	public void setQUDAO_WXHM(String qUDAO_WXHM) {
		this.QUDAO_WXHM = qUDAO_WXHM;
	}

	public int getQUDAO_TGLX() {
		return QUDAO_TGLX;
	}

	public void setQUDAO_TGLX(int qUDAO_TGLX) {
		this.QUDAO_TGLX = qUDAO_TGLX;
	}

	public String getQUDAO_QQHM() {
		return QUDAO_QQHM;
	}

	public void setQUDAO_QQHM(String qUDAO_QQHM) {
		this.QUDAO_QQHM = qUDAO_QQHM;
	}

	public String getQUDAO_ID() {
		return QUDAO_ID;
	}

	public void setQUDAO_ID(String qUDAO_ID) {
		this.QUDAO_ID = qUDAO_ID;
	}

}
