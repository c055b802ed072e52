/*
 * Response wrapper that Jackson fills from JSON, mapping the "data" object onto a single
 * ChanPingBean while BaseResp holds the shared response fields.
 */
package com.welvonix.apptg.model.cp.bean;

import com.welvonix.apptg.bean.ChanPingBean;
import com.welvonix.common.data.BaseResp;

import org.codehaus.jackson.annotate.JsonProperty;

public class ChanPingDetailBean extends BaseResp {


    @JsonProperty("data")
    private ChanPingBean chanPingBean;

    public ChanPingBean getChanPingBean() {
        return chanPingBean;
    }

    public void setChanPingBean(ChanPingBean chanPingBean) {
        this.chanPingBean = chanPingBean;
    }
}
