/*
 * Response wrapper extending BaseResp whose JSON "data" object is read as a single LuntanBean
 * holding one post.
 */
package com.welvonix.apptg.ui.luntan.bean;

import com.welvonix.common.data.BaseResp;

import org.codehaus.jackson.annotate.JsonProperty;

public class TieZieDetailData extends BaseResp {
    @JsonProperty("data")
    private LuntanBean data;

    public LuntanBean getData() {
        return data;
    }

    public void setData(LuntanBean data) {
        this.data = data;
    }
}
