/*
 * Plain holder pairing an int dengji with a String dengjiName, with only getters and setters.
 */
package com.welvonix.apptg.bean;

public class Dengji {
    private int dengji;
    private String dengjiName;

    public int getDengji() {
        return dengji;
    }

    public void setDengji(int dengji) {
        this.dengji = dengji;
    }

    public String getDengjiName() {
        return dengjiName;
    }

    public void setDengjiName(String dengjiName) {
        this.dengjiName = dengjiName;
    }
}
