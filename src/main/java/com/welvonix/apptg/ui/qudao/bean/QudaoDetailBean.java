/*
 * Response body carrying one QuDaoBean under the JSON key data, exposed as chanPingBean through
 * its getter and setter.
 */
package com.welvonix.apptg.ui.qudao.bean;

import com.welvonix.common.data.BaseResp;

import org.codehaus.jackson.annotate.JsonProperty;

public class QudaoDetailBean extends BaseResp {

	@JsonProperty("data")
	private QuDaoBean chanPingBean;

	public QuDaoBean getChanPingBean() {
		return chanPingBean;
	}

	public void setChanPingBean(QuDaoBean chanPingBean) {
		this.chanPingBean = chanPingBean;
	}

}
