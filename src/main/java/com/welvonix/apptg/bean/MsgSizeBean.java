/*
 * Holds two int counts, msgSize and systemMsgSize, which are 0 until set; there is no other logic.
 */
package com.welvonix.apptg.bean;

public class MsgSizeBean {
    private int msgSize;
    private int systemMsgSize;

    public int getMsgSize() {
        return msgSize;
    }

    public void setMsgSize(int msgSize) {
        this.msgSize = msgSize;
    }

    public int getSystemMsgSize() {
        return systemMsgSize;
    }

    public void setSystemMsgSize(int systemMsgSize) {
        this.systemMsgSize = systemMsgSize;
    }
}
