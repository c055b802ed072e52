/*
 * Extends User with extra fields that Jackson binds by the annotated JSON keys. Getter and setter
 * detection is turned off, so only the annotated fields take part in mapping. Fields that are null
 * are dropped on serialization.
 */
package com.welvonix.apptg.bean;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class HuiTieBean extends User{

    @JsonProperty("time")
    private String time;

    @JsonProperty("yuantie")
    private String yuantie;

    @JsonProperty("huitie")
    private String huitie;

    @JsonProperty("htieId")
    private String htieId;

    @JsonProperty("huifu1")
    private String huifu1;

    /**
     * Boxed Long, so tid stays null when "tid" is absent, unlike a primitive that would read as 0;
     * callers unboxing it must check for null.
     */
    @JsonProperty("tid")
    private Long tid;

    public String getHuifu1() {
        return huifu1;
    }

    public void setHuifu1(String huifu1) {
        this.huifu1 = huifu1;
    }

    public String getHtieId() {
        return htieId;
    }

    public void setHtieId(String htieId) {
        this.htieId = htieId;
    }

    public Long getTid() {
        return tid;
    }

    public void setTid(Long tid) {
        this.tid = tid;
    }

    public String getYuantie() {
        return yuantie;
    }

    public void setYuantie(String yuantie) {
        this.yuantie = yuantie;
    }

    public String getHuitie() {
        return huitie;
    }

    public void setHuitie(String huitie) {
        this.huitie = huitie;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
