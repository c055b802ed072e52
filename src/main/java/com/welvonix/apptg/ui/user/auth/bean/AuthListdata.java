/*
 * Response body for a list request: the JSON "data" array is mapped by Jackson onto a list of
 * AuthBean entries, next to whatever BaseResp holds.
 */
package com.welvonix.apptg.ui.user.auth.bean;

import com.welvonix.common.data.BaseResp;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class AuthListdata extends BaseResp {
    @JsonProperty("data")
    private List<AuthBean> authBeans;

    public List<AuthBean> getAuthBeans() {
        return authBeans;
    }

    public void setAuthBeans(List<AuthBean> authBeans) {
        this.authBeans = authBeans;
    }
}
