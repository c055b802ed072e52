package com.welvonix.common.bean;

import com.welvonix.common.data.BaseResp;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Answer of the token refresh: "data" is the new token.
 */
public class TokenBean extends BaseResp {

    @JsonProperty("data")
    private String token;

    public String getToken() {
        return token;
    }
}
