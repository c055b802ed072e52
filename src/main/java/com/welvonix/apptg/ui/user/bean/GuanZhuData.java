/*
 * Response wrapper on BaseResp in which Jackson maps the JSON "data" array into a list of
 * GuanZhuBean follow records.
 */
package com.welvonix.apptg.ui.user.bean;

import com.welvonix.common.data.BaseResp;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class GuanZhuData extends BaseResp {
    @JsonProperty("data")
    private List<GuanZhuBean> users;

    public List<GuanZhuBean> getUsers() {
        return users;
    }

    public void setUsers(List<GuanZhuBean> users) {
        this.users = users;
    }
}
