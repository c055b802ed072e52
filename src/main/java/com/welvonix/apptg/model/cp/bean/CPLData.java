/*
 * Response wrapper whose JSON "data" array Jackson maps onto a CPlBean list, beside the fields
 * BaseResp carries.
 */
package com.welvonix.apptg.model.cp.bean;

import com.welvonix.common.data.BaseResp;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class CPLData extends BaseResp {

    @JsonProperty("data")
    private List<CPlBean> plBeans;

    public List<CPlBean> getPlBeans() {
        return plBeans;
    }

    public void setPlBeans(List<CPlBean> plBeans) {
        this.plBeans = plBeans;
    }
}
