/*
 * Holds four price values from a server response, each kept as a String and exposed through plain
 * getters and setters; because it extends BaseResp, it also carries whatever that type holds.
 */
package com.welvonix.apptg.ui.pay.bean;

import com.welvonix.common.data.BaseResp;

import org.codehaus.jackson.annotate.JsonProperty;

public class PayMoneyBean extends BaseResp {
    /**
     * Jackson maps fields by these annotation keys, not by field names, so the two zd fields are
     * filled from differently spelled keys, and renaming a field keeps its mapping.
     */
    @JsonProperty("zdMothmoney")
    private String zdMouth;
    @JsonProperty("zdYearmoney")
    private String zdYear;
    @JsonProperty("mouthMoney")
    private String mouthMoney;
    @JsonProperty("yearMoney")
    private String yearMoney;

    public String getZdMouth() {
        return zdMouth;
    }

    public void setZdMouth(String zdMouth) {
        this.zdMouth = zdMouth;
    }

    public String getZdYear() {
        return zdYear;
    }

    public void setZdYear(String zdYear) {
        this.zdYear = zdYear;
    }

    public String getMouthMoney() {
        return mouthMoney;
    }

    public void setMouthMoney(String mouthMoney) {
        this.mouthMoney = mouthMoney;
    }

    public String getYearMoney() {
        return yearMoney;
    }

    public void setYearMoney(String yearMoney) {
        this.yearMoney = yearMoney;
    }
}
