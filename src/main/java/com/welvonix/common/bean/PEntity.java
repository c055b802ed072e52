package com.welvonix.common.bean;

import android.content.pm.PackageManager;

/**
 * A permission with the result the system gave for it.
 */
public class PEntity {
    private String permission;
    private int grantResult;

    public PEntity(String permission, int grantResult) {
        this.permission = permission;
        this.grantResult = grantResult;
    }

    public boolean isPass() {
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }
}
