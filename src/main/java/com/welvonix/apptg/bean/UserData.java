/*
 * Server reply whose "data" object is parsed into a User. PayActivity receives this type after the
 * membership call.
 */
package com.welvonix.apptg.bean;

import com.welvonix.common.data.BaseResp;

import org.codehaus.jackson.annotate.JsonProperty;

public class UserData extends BaseResp {

    @JsonProperty("data")
    private User user;

    public User getUser() {
        return user;
    }
}
