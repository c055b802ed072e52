/*
 * Jackson-mapped page of listings. "data" holds the main list, "tj" holds a second list of the
 * same ChanPingBean type, and "size" holds a total count.
 */
package com.welvonix.apptg.bean;

import com.welvonix.common.data.BaseResp;

import java.util.List;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ChangePingData extends BaseResp {
    /**
     * Null when "data" is absent from the JSON, so callers of getChanPingBeans must check for
     * null.
     */
    @JsonProperty("data")
    private List<ChanPingBean> chanPingBeans;
    /**
     * Also null when the key is missing; NON_NULL leaves it out when serializing.
     */
    @JsonProperty("tj")
    private List<ChanPingBean> tj;

    /**
     * Public as well as annotated; a missing "size" key leaves 0.
     */
    @JsonProperty("size")
    public long totallSize;

    public List<ChanPingBean> getChanPingBeans() {
        return chanPingBeans;
    }

    public long getTotallSize() {
        return totallSize;
    }

    public void setTotallSize(long totallSize) {
        this.totallSize = totallSize;
    }

    public List<ChanPingBean> getTj() {
        return tj;
    }

    public void setTj(List<ChanPingBean> tj) {
        this.tj = tj;
    }

    public void setChanPingBeans(List<ChanPingBean> chanPingBeans) {
        this.chanPingBeans = chanPingBeans;
    }
}
