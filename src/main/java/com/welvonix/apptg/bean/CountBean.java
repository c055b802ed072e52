/*
 * Server reply holding one integer counter next to the inherited response fields; it stays 0 when
 * the key is absent.
 */
package com.welvonix.apptg.bean;

import com.welvonix.common.data.BaseResp;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 免费查看次数等计数，"count" 与 code、msg 同在顶层。
 */
public class CountBean extends BaseResp {

    @JsonProperty("count")
    private int count;

    public int getCount() {
        return count;
    }
}
