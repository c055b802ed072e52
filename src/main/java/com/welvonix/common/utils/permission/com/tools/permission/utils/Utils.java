package com.welvonix.common.utils.permission.com.tools.permission.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.Set;

public class Utils {

    /**
     * Runtime permissions exist from Android 6.0 (M) on; below it everything in the manifest is
     * granted at install.
     */
    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAllPermissionsPass(Activity activity, String[] permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sorts permissions into the denied and the granted set by their current state.
     */
    public static void findDeniedPermissions(Activity activity, Set<String> permissionDs,
                                             Set<String> permissionPs, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                permissionPs.add(permission);
            } else {
                permissionDs.add(permission);
            }
        }
    }
}
