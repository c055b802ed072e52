/*
 * Base class a caller extends to receive the outcome of a permission request. onPermissionResult
 * must be written, while preCheckPermission and statisticsPermission have defaults that can be
 * overridden. On its immediate-answer paths, PermissionActivity calls statisticsPermission before
 * onPermissionResult.
 */
package com.welvonix.common.utils.permission.com.tools.permission.interfaces;

import android.app.Activity;
import android.content.Context;

import com.welvonix.common.utils.permission.com.tools.permission.utils.Utils;

import java.util.Set;

public abstract class IPermissionCallback {
    /**
     * 若已获得全部权限，则直接返回TRUE，从而跳过启动授权页
     */
    public boolean preCheckPermission(Context context, String[] permission) {
        boolean isPassAllPermissions = false;
        // Only an Activity context is checked. Any other context yields false, so
        // PermissionActivity.apply does not answer early from this check.
        if (context instanceof Activity) {
            isPassAllPermissions = Utils.isAllPermissionsPass((Activity) context, permission);
        }
        return isPassAllPermissions;
    }

    /**
     * 授权结果回调
     *
     * @param isAllow      是否获得全部权限处理
     * @param permissionPs isAllow=true时为已授权的权限集合，否则为已拒绝的权限集合
     */
    public abstract void onPermissionResult(boolean isAllow, Set<String> permissionPs);

    /**
     * 统计授权结果
     *
     * @param permissionDs 已拒绝的权限集合
     * @param permissionPs 已授权的权限集合
     */
    public void statisticsPermission(Set<String> permissionDs, Set<String> permissionPs) {

    }

}
