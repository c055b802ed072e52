/*
 * Auth-status reply. getAuthBean may return null, so check it before reading the status.
 */
package com.welvonix.apptg.ui.user.auth.bean;

import com.welvonix.common.data.BaseResp;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * "data" 是用户最近的一条认证申请，没有时为 null。
 */
public class Authdata extends BaseResp {

    @JsonProperty("data")
    private AuthBean authBean;

    public AuthBean getAuthBean() {
        return authBean;
    }
}
