/*
 * Runs one permission request for an activity and routes the outcome to that activity's methods
 * found by annotation and request code. A caller chains with, addRequestCode and permissions
 * before request; on M and later the activity's own permission result has to be passed to the
 * static onRequestPermissionsResult. Both routes split the permissions into denied and granted
 * sets and end in report.
 */
package com.welvonix.common.utils.permission.com.tools.permission.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.welvonix.common.utils.permission.com.tools.permission.annotations.PermissionDenied;
import com.welvonix.common.utils.permission.com.tools.permission.annotations.PermissionGranted;
import com.welvonix.common.utils.permission.com.tools.permission.annotations.PermissionStatistics;
import com.welvonix.common.utils.permission.com.tools.permission.utils.Utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * Asks the system for permissions on behalf of an activity and hands the answer to the
 * activity's annotated methods of the same request code: first @PermissionStatistics(denied,
 * granted), then @PermissionGranted(granted) if all were granted, else @PermissionDenied(denied).
 */
public class PermissionHelper {

    private Activity activity;
    /**
     * Stays 0 when addRequestCode is not called, so the annotated methods must then use
     * requestCode 0.
     */
    private int requestCode;
    private String[] permissions;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionHelper permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Below M nothing is asked: the current state is reported at once.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void request() {
        if (Utils.isOverMarshmallow()) {
            activity.requestPermissions(permissions, requestCode);
        } else {
            HashSet<String> permissionDs = new HashSet<>();
            HashSet<String> permissionPs = new HashSet<>();
            Utils.findDeniedPermissions(activity, permissionDs, permissionPs, permissions);
            // Success here only needs nothing denied, so an empty permission list counts as
            // granted, unlike the result path.
            report(activity, requestCode, permissionDs.isEmpty(), permissionDs, permissionPs);
        }
    }

    /**
     * An interrupted request comes back with no permissions; it counts as denied.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        HashSet<String> permissionDs = new HashSet<>();
        HashSet<String> permissionPs = new HashSet<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant result, as when grantResults is shorter, is put
            // among the denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                permissionPs.add(permissions[i]);
            } else {
                permissionDs.add(permissions[i]);
            }
        }
        // Example: permissions {CAMERA, STORAGE} with results {GRANTED, DENIED} give granted
        // {CAMERA}, denied {STORAGE} and isAllow false, so the denied method gets {STORAGE}.
        boolean isAllow = permissions.length > 0 && permissionDs.isEmpty();
        report(activity, requestCode, isAllow, permissionDs, permissionPs);
    }

    private static void report(Activity activity, int requestCode, boolean isAllow,
                               Set<String> permissionDs, Set<String> permissionPs) {
        // The statistics method runs first with both sets whatever the outcome; then one of the
        // granted or denied methods is looked up.
        invoke(activity, PermissionStatistics.class, requestCode, permissionDs, permissionPs);
        if (isAllow) {
            invoke(activity, PermissionGranted.class, requestCode, permissionPs);
        } else {
            invoke(activity, PermissionDenied.class, requestCode, permissionDs);
        }
    }

    /**
     * Calls the first method (private ones included, searching up the class chain) that carries
     * the annotation with this request code.
     */
    private static void invoke(Object target, Class<? extends Annotation> annotationClass,
                               int requestCode, Object... args) {
        // Walks from the runtime class upward, stopping before Object, so a subclass method wins
        // over its parent's; order within one class follows getDeclaredMethods, which is
        // unspecified.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(annotationClass);
                if (annotation == null || requestCodeOf(annotation) != requestCode) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    // args must fit the method's parameters: two Sets for statistics, one Set for
                    // the others; a mismatch throws and is wrapped below.
                    method.invoke(target, args);
                } catch (Exception e) {
                    throw new RuntimeException("permission callback " + method.getName() + " failed", e);
                }
                // At most one method is called per annotation; if none matches, that part of the
                // outcome is dropped without notice.
                return;
            }
        }
    }

    private static int requestCodeOf(Annotation annotation) {
        if (annotation instanceof PermissionGranted) {
            return ((PermissionGranted) annotation).requestCode();
        } else if (annotation instanceof PermissionDenied) {
            return ((PermissionDenied) annotation).requestCode();
        }
        // Anything neither granted nor denied is taken as PermissionStatistics, the only other
        // annotation invoke is given.
        return ((PermissionStatistics) annotation).requestCode();
    }
}
