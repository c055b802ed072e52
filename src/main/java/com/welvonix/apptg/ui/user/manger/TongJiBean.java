/*
 * Holds today's PC and phone registration counts and the total user count as strings, mapped by
 * Jackson from JSON keys of the same names. It is used as the nested "data" object of TongJiData.
 */
package com.welvonix.apptg.ui.user.manger;

import com.welvonix.common.data.BaseResp;

import org.codehaus.jackson.annotate.JsonProperty;

public class TongJiBean extends BaseResp {
    /**
     * 电脑注册用户
     */
    @JsonProperty("todayPcUsersize")
    private String todayPcUsersize;
    /**
     * 手机注册用户
     */
    @JsonProperty("todayPhoneUsersize")
    private String todayPhoneUsersize;
    /**
     * 用户总量
     */
    @JsonProperty("allUserSize")
    private String allUserSize;

    public String getTodayPhoneUsersize() {
        return todayPhoneUsersize;
    }

    public void setTodayPhoneUsersize(String todayPhoneUsersize) {
        this.todayPhoneUsersize = todayPhoneUsersize;
    }

    public String getTodayPcUsersize() {
        return todayPcUsersize;
    }

    public void setTodayPcUsersize(String todayPcUsersize) {
        this.todayPcUsersize = todayPcUsersize;
    }

    public String getAllUserSize() {
        return allUserSize;
    }

    public void setAllUserSize(String allUserSize) {
        this.allUserSize = allUserSize;
    }
}
