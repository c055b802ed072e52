/*
 * Reports whether every given grant result equals PackageManager.PERMISSION_GRANTED.
 */
package com.welvonix.common.utils.permission.com.tools.permission.utils;

import android.content.pm.PackageManager;

public class ValidateUtil {

    /**
     * 指定多个权限是否有都已被授予
     *
     * @param grantResults 权限授权结果列表
     */
    public static boolean verifyGrants(int... grantResults) {
        // Stops at the first value that is not granted. Calling with no arguments yields true, and
        // a null array throws NullPointerException.
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

}
