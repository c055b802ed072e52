/*
 * Response wrapper on BaseResp in which Jackson maps the JSON "data" object into a TongJiBean of
 * registration counts.
 */
package com.welvonix.apptg.ui.user.manger;

import com.welvonix.common.data.BaseResp;

import org.codehaus.jackson.annotate.JsonProperty;

public class TongJiData extends BaseResp {
    @JsonProperty("data")
    private TongJiBean tongJiBean;

    public TongJiBean getTongJiBean() {
        return tongJiBean;
    }

    public void setTongJiBean(TongJiBean tongJiBean) {
        this.tongJiBean = tongJiBean;
    }
}
