/*
 * Response wrapper extending BaseResp whose JSON "data" array is read into the list of LuntanBean
 * posts returned by getDatas.
 */
package com.welvonix.apptg.ui.luntan.bean;

import com.welvonix.common.data.BaseResp;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class LuntanData extends BaseResp {

    @JsonProperty("data")
    private List<LuntanBean> datas;

    public List<LuntanBean> getDatas() {
        return datas;
    }

    public void setDatas(List<LuntanBean> datas) {
        this.datas = datas;
    }
}
