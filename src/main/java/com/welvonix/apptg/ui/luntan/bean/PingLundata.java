/*
 * Response wrapper extending BaseResp for the reply list: its JSON "data" array becomes the
 * PingLunBean list that LunTanPingLunFragment.renderListDatas appends.
 */
package com.welvonix.apptg.ui.luntan.bean;

import com.welvonix.common.data.BaseResp;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class PingLundata extends BaseResp {

    @JsonProperty("data")
    private List<PingLunBean> pingLunBeans;

    public List<PingLunBean> getPingLunBeans() {
        return pingLunBeans;
    }

    public void setPingLunBeans(List<PingLunBean> pingLunBeans) {
        this.pingLunBeans = pingLunBeans;
    }
}
