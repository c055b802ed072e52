/*
 * Response body with two lists of QuDaoBean, read from the JSON keys data and tj. Either list
 * stays null when its key is absent from the JSON.
 */
package com.welvonix.apptg.ui.qudao.bean;

import com.welvonix.common.data.BaseResp;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class QuDaoData extends BaseResp {

	@JsonProperty("data")
	private List<QuDaoBean> quDaoBean;

	@JsonProperty("tj")
	private List<QuDaoBean> tj;

	public List<QuDaoBean> getTj() {
		return tj;
	}

	public void setTj(List<QuDaoBean> tj) {
		this.tj = tj;
	}

	public List<QuDaoBean> getQuDaoBean() {
		return quDaoBean;
	}

	public void setQuDaoBean(List<QuDaoBean> quDaoBean) {
		this.quDaoBean = quDaoBean;
	}

}
