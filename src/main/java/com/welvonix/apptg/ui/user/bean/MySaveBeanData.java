/*
 * Response wrapper on BaseResp in which Jackson maps the JSON "data" array into a list of
 * MySaveBean entries for the caller.
 */
package com.welvonix.apptg.ui.user.bean;

import com.welvonix.common.data.BaseResp;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class MySaveBeanData extends BaseResp {

    @JsonProperty("data")
    private List<MySaveBean> mySaveBeans;

    public List<MySaveBean> getMySaveBeans() {
        return mySaveBeans;
    }

    public void setMySaveBeans(List<MySaveBean> mySaveBeans) {
        this.mySaveBeans = mySaveBeans;
    }
}
