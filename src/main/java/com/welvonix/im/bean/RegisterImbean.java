package com.welvonix.im.bean;

/**
 * The IM account of a user: uid is the IM user name, uName the nickname, tx the avatar.
 */
public class RegisterImbean {
    private String uid;
    private String uName;
    private String tx;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getTx() {
        return tx;
    }

    public void setTx(String tx) {
        this.tx = tx;
    }
}
