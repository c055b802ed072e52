/*
 * Helpers built on the permission request flow: fixed Chinese prompt texts, a check of raw grant
 * arrays, a dialog that sends the user to the app's system settings page, and one apply method per
 * common permission group. Each group method sends its names through the builder from
 * PermissionManager.getBuilder and wraps the caller's callback. The caller is told only about
 * success, while a denial is answered by the settings dialog with the matching text.
 */
package com.welvonix.common.utils.permission.com.tools.permission.utils;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.welvonix.common.bean.PEntity;
import com.welvonix.common.utils.permission.com.tools.permission.PermissionManager;
import com.welvonix.common.utils.permission.com.tools.permission.domain.PermissionObject;
import com.welvonix.common.utils.permission.com.tools.permission.interfaces.IPermissionCallback;
import com.welvonix.common.views.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PermissionUtil {

    /**
     * Each of the seven messages below belongs to one apply method and becomes the settings
     * dialog's body when that method's request is denied.
     */
    public static final String NOT_RECORD_OR_FILE_PERMISSION = "该功能缺少录音权限或者文件读写权限，请在权限管理中打开";

    public static final String NOT_FILE_PERMISSION = "该功能缺少文件读写权限，请在权限管理中打开";

    public static final String NO_VOICE_PERMISSION = "该功能缺少录音权限，请在权限管理中打开";

    public static final String NO_LOCATION_PERMISSION = "该功能缺少定位权限，请在权限管理中打开";

    public static final String NOT_RECORD_OR_FILE_OR_CAMERA_PERMISSION = "该功能缺少录音权限或者文件读写权限或者相机权限，请在权限管理中打开";

    public static final String NOT_RECORD_OR_CAMERA_PERMISSION = "该功能缺少录音权限或者相机权限，请在权限管理中打开";

    public static final String NOT_CAMERA_OR_FILE_PERMISSION = "该功能缺少相机权限或者文件读写权限，请在权限管理中打开";

    public static final int RESULT_CODE = 10090;

    // 设置空的VmPolicy，关闭file:// Uri暴露检测
    public static void checkFileUrlPermission() {
        // Runs only on API 18 and up; earlier releases leave StrictMode untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // A fresh builder has no detections, so build() gives a policy that detects nothing.
            // Installing it replaces whatever VmPolicy was set before.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    /**
     * 申请权限的回调中 是否允许权限
     *
     * @param permissions  申请权限的权限数组
     * @param grantResults 授权结果的数组
     */
    public static boolean isAllPermissionPass(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // The denied list is built and then thrown away; only the all-granted flag is returned.
        return isAllPermissionPass(permissions, grantResults, new ArrayList<>());
    }

    /**
     * 权限检测
     *
     * @param permissions  权限列表
     * @param grantResults 授权结果列表
     * @param pEntityList  返回新的已拒绝的权限列表
     * @return true 已全授权, 反之false
     */
    public static boolean isAllPermissionPass(@NonNull String[] permissions,
                                              @NonNull int[] grantResults,
                                              @NonNull List<PEntity> pEntityList) {
        // The list is cleared first, so a reused list holds only this call's denials.
        pEntityList.clear();
        // Walks permissions by index and reads grantResults at the same index. A shorter
        // grantResults throws ArrayIndexOutOfBoundsException, and extra entries in a longer one
        // are ignored.
        for (int i = 0; i < permissions.length; i++) {
            PEntity entity = new PEntity(permissions[i], grantResults[i]);
            // PEntity.isPass decides which pairs fail. If only the second of two pairs fails, the
            // list ends holding that one entry and false is returned.
            if (!entity.isPass()) {
                pEntityList.add(entity);
            }
        }
        // Empty arrays leave the list empty, so the answer is true.
        return pEntityList.isEmpty();
    }

    /**
     * 显示定位权限未开启dialog
     */
    public static void showNoLocationPermissNt(Context context) {
        showNotPermissNt(context, NO_LOCATION_PERMISSION);
    }

    /**
     * 显示文件读写权限未开启dialog
     */
    public static void showNotFilePermissNt(Context context) {
        showNotPermissNt(context, NOT_FILE_PERMISSION);
    }

    /**
     * 显示权限未开启dialog
     */
    public static void showNotPermissNt(Context context, String msg) {
        // A null listener is passed for the left button, so no caller code runs when that button
        // is tapped.
        showNoPermissionDialog(context, msg, null);
    }

    // 缺少权限的提示框，右侧按钮跳转到应用设置页
    public static void showNoPermissionDialog(Context context, String msg,
                                              DialogInterface.OnClickListener listener) {

        // The left button takes the caller's listener, while the right button always opens this
        // app's page in the system settings.
        CustomAlertDialog builder = new CustomAlertDialog(context);
        builder.setLeftText("取消");
        builder.setRightText("去设置");
        builder.setMessage(msg);
        builder.setOnLeftListener(listener);
        builder.setOnRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_APPLICATION_DETAILS_SETTINGS needs a package: URI naming the app, built
                // here from the package name of the context that shows the dialog.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + context.getPackageName());
                intent.setData(uri);
                context.startActivity(intent);

            }

        });
        // The right button's listener only starts the settings screen and never calls the caller's
        // listener.
        builder.show();
    }

    /**
     * 申请指定权限
     *
     * @param callback    权限请求回复回调
     * @param permissions 权限
     */
    public static void applyPermiss(Context context, IPermissionCallback callback, String... permissions) {

        // The caller's callback is passed on as it is, with no wrapper that adds a settings dialog
        // on denial.
        PermissionObject permissionObject = new PermissionObject();
        // The varargs array is stored as given, so duplicates and empty names are not filtered the
        // way PermissionBuilder.apply filters them.
        permissionObject.setPermissions(permissions);
        PermissionManager.apply(context, permissionObject, callback);
    }

    /**
     * 申请位置信息权限
     *
     * @param callback 权限请求回复回调
     */
    public static void applyLocationPermission(Context context, IPermissionCallback callback) {
        // Asks for both fine and coarse location in one request.
        PermissionManager.getBuilder(context)
                .apply(Manifest.permission.ACCESS_FINE_LOCATION)
                .apply(Manifest.permission.ACCESS_COARSE_LOCATION)
                .request(new IPermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean isAllow, Set<String> permissionPs) {
                        // With a null caller callback, a grant is dropped while a denial still
                        // shows the dialog.
                        if (isAllow) {
                            if (callback != null) {
                                callback.onPermissionResult(true, permissionPs);
                            }
                        } else {
                            // On denial the caller's callback is not called at all; the user sees
                            // the location settings dialog instead.
                            showNoLocationPermissNt(context);
                        }
                    }
                });
    }

    /**
     * 申请文件读写权限
     *
     * @param callback 权限请求回复回调
     */
    public static void applyFileStorePermission(Context context, IPermissionCallback callback) {
        // Asks for both external storage permissions, and a result that is not a full grant shows
        // the file dialog.
        PermissionManager.getBuilder(context)
                .apply(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .apply(Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new IPermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean isAllow, Set<String> permissionPs) {
                        if (isAllow) {
                            if (callback != null) {
                                callback.onPermissionResult(true, permissionPs);
                            }
                        } else {
                            showNotFilePermissNt(context);
                        }
                    }
                });
    }

    /**
     * 申请相机和文件读写权限
     *
     * @param callback 权限请求回复回调
     */
    public static void applyCameraAndFileStorePermission(Context context, IPermissionCallback callback) {
        // Asks for write storage and camera only; read storage is not part of this group.
        PermissionManager.getBuilder(context).apply(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .apply(Manifest.permission.CAMERA).request(new IPermissionCallback() {
            @Override
            public void onPermissionResult(boolean isAllow, Set<String> permissionPs) {
                if (isAllow) {
                    if (callback != null) {
                        callback.onPermissionResult(true, permissionPs);
                    }
                } else {
                    showNotPermissNt(context, NOT_CAMERA_OR_FILE_PERMISSION);
                }
            }

        });
    }

    /**
     * 申请录音和文件读写权限
     *
     * @param callback 权限请求回复回调
     */
    public static void applyRecordAndFileStorePermission(Context context, IPermissionCallback callback) {
        // Record audio plus write storage; on denial the shared record-or-file text is shown.
        PermissionManager.getBuilder(context).apply(Manifest.permission.RECORD_AUDIO)
                .apply(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new IPermissionCallback() {

            @Override
            public void onPermissionResult(boolean isAllow, Set<String> permissionPs) {
                if (isAllow) {
                    if (callback != null) {
                        callback.onPermissionResult(true, permissionPs);
                    }
                } else {
                    showNotPermissNt(context, NOT_RECORD_OR_FILE_PERMISSION);
                }
            }
        });
    }

    /**
     * 申请录音和相机权限
     *
     * @param callback 权限请求回复回调
     */
    public static void applyRecordAndCameraPermission(Context context, IPermissionCallback callback) {
        // Record audio plus camera; a denial is reported with the record-or-camera text.
        PermissionManager.getBuilder(context).apply(Manifest.permission.RECORD_AUDIO)
                .apply(Manifest.permission.CAMERA).request(new IPermissionCallback() {
            @Override
            public void onPermissionResult(boolean isAllow, Set<String> permissionPs) {
                if (isAllow) {
                    if (callback != null) {
                        callback.onPermissionResult(true, permissionPs);
                    }
                } else {
                    showNotPermissNt(context, NOT_RECORD_OR_CAMERA_PERMISSION);
                }
            }
        });
    }

    /**
     * 申请录音权限
     *
     * @param callback 权限请求回复回调
     */
    public static void applyRecordPermission(Context context, IPermissionCallback callback) {
        // Only RECORD_AUDIO is asked for, and a denial shows the voice text.
        PermissionManager.getBuilder(context).apply(Manifest.permission.RECORD_AUDIO)
                .request(new IPermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean isAllow, Set<String> permissionPs) {
                        if (isAllow) {
                            if (callback != null) {
                                callback.onPermissionResult(true, permissionPs);
                            }
                        } else {
                            showNotPermissNt(context, NO_VOICE_PERMISSION);
                        }
                    }
                });
    }

    /**
     * 申请录音和文件读写、相机权限
     *
     * @param callback 权限请求回复回调
     */
    public static void applyRecordAndFileStoreAndCameraPermission(Context context, IPermissionCallback callback) {
        // Three permissions go out in one request, and a result that is not a full grant shows the
        // combined record, file and camera text.
        PermissionManager.getBuilder(context)
                .apply(Manifest.permission.RECORD_AUDIO)
                .apply(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .apply(Manifest.permission.CAMERA)
                .request(new IPermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean isAllow, Set<String> permissionPs) {
                        if (isAllow) {
                            if (callback != null) {
                                callback.onPermissionResult(true, permissionPs);
                            }
                        } else {
                            showNotPermissNt(context, NOT_RECORD_OR_FILE_OR_CAMERA_PERMISSION);
                        }
                    }
                });
    }
}
