/*
 * Runs a runtime permission request for any caller, even one holding only a non-Activity Context.
 * The static apply either answers at once or parks the callback in PermissionManager.instance
 * under the request id and launches this activity without animation. It answers at once on bad or
 * empty input, when the pre-check passes, or on the branch where Utils.isOverMarshmallow() is
 * false. The launched instance reads the PermissionObject back from its Intent and asks
 * PermissionHelper for the names. The annotated methods then look up the parked callback by id,
 * deliver the result, drop the entry and finish.
 */
package com.welvonix.common.utils.permission.com.tools.permission.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.welvonix.common.utils.permission.com.tools.permission.PermissionManager;
import com.welvonix.common.utils.permission.com.tools.permission.annotations.PermissionDenied;
import com.welvonix.common.utils.permission.com.tools.permission.annotations.PermissionGranted;
import com.welvonix.common.utils.permission.com.tools.permission.annotations.PermissionStatistics;
import com.welvonix.common.utils.permission.com.tools.permission.core.PermissionHelper;
import com.welvonix.common.utils.permission.com.tools.permission.domain.PermissionObject;
import com.welvonix.common.utils.permission.com.tools.permission.interfaces.IPermissionCallback;
import com.welvonix.common.utils.permission.com.tools.permission.utils.Utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PermissionActivity extends Activity {
    /**
     * The three annotations below name this same value that doRequest gives to PermissionHelper,
     * so they must stay equal.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x00;
    /**
     * Set in doRequest. The result methods read its request id, so they rely on doRequest having
     * run first.
     */
    private PermissionObject permissionObject;

    public static void apply(Context context, PermissionObject permissionObject, IPermissionCallback callback) {
        // A missing object or id leaves no key to park the callback under, so the caller gets a
        // toast, empty statistics and a denial.
        if (permissionObject == null || TextUtils.isEmpty(permissionObject.getRequestId())) {
            showMessage(context, "申请动态权限，缺少参数！");
            if (callback != null) {
                callback.statisticsPermission(new HashSet<String>(), new HashSet<String>());
                callback.onPermissionResult(false, new HashSet<String>());
            }
            return;
        }
        // Nothing to ask for counts as success: statistics with two empty sets, then
        // onPermissionResult(true, empty set).
        if (isNullOrEmpty(permissionObject.getPermissions())) {
            if (callback != null) {
                callback.statisticsPermission(new HashSet<String>(), new HashSet<String>());
                callback.onPermissionResult(true, new HashSet<String>());
            }
            return;
        }
        if (Utils.isOverMarshmallow()) {
            // With a null callback the pre-check is skipped and the activity is still launched.
            if (callback != null && callback.preCheckPermission(context, permissionObject.getPermissions())) {
                // When the pre-check passes, the granted set is every requested name, e.g.
                // {CAMERA, RECORD_AUDIO}, reported without showing any UI.
                HashSet<String> permissions = new HashSet<>(Arrays.asList(permissionObject.getPermissions()));
                callback.statisticsPermission(new HashSet<String>(), permissions);
                callback.onPermissionResult(true, permissions);
                return;
            }

            // The callback must be stored before startActivity, because the new activity has only
            // the request id to find it by. A null callback is stored as it is.
            PermissionManager.instance.setCallback(permissionObject.getRequestId(), callback);
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this activity, and
            // FLAG_ACTIVITY_NO_ANIMATION keeps the hand-off from showing a transition.
            context.startActivity(
                new Intent(context, PermissionActivity.class).putExtra("PermissionObject", permissionObject).setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION));
        } else {
            if (callback != null) {
                HashSet<String> permissionDs = new HashSet<>();
                HashSet<String> permissionPs = new HashSet<>();
                // Utils.findDeniedPermissions fills the two sets. For a non-Activity context both
                // stay empty, so the answer is true with an empty set.
                if (context instanceof Activity) {
                    Utils.findDeniedPermissions((Activity) context, permissionDs, permissionPs,
                        permissionObject.getPermissions());
                }
                callback.statisticsPermission(permissionDs, permissionPs);
                // Any denied name makes the whole result a denial, and then the denied set is
                // passed instead of the granted one.
                if (permissionDs.isEmpty()) {
                    callback.onPermissionResult(true, permissionPs);
                } else {
                    callback.onPermissionResult(false, permissionDs);
                }
            }
        }
    }

    private static void showMessage(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Null counts as empty, so setPermissions(null) behaves like asking for no permissions.
     */
    private static <T> boolean isNullOrEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // On Lollipop and up, the window lays out under transparent status and navigation bars.
        // KitKat falls back to translucent bars, and older releases keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // The request starts straight from onCreate; no layout is set.
        doRequest();
    }

    /**
     * 申请动态权限
     */
    private void doRequest() {
        permissionObject = (PermissionObject) getIntent().getSerializableExtra("PermissionObject");
        if (permissionObject == null) {
            showMessage(this, "申请动态权限，缺少参数！");
            callFinish();
            return;
        }
        // Without an id no callback can be looked up, so the activity only shows a toast and
        // closes.
        if (TextUtils.isEmpty(permissionObject.getRequestId())) {
            showMessage(this, "申请动态权限，缺少参数！");
            callFinish();
            return;
        }
        if (isNullOrEmpty(permissionObject.getPermissions())) {
            // Removing the entry here keeps an empty request from leaving a callback stored under
            // its id.
            PermissionManager.instance.removeCallback(permissionObject.getRequestId());
            showMessage(this, "申请动态权限，缺少参数！");
            callFinish();
            return;
        }
        // The outcome comes back to this class through onRequestPermissionsResult.
        PermissionHelper.with(this).addRequestCode(PERMISSION_REQUEST_CODE).permissions(
            permissionObject.getPermissions()).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw arrays back to PermissionHelper together with this instance, which holds
        // the annotated handler methods.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @SuppressWarnings("unused")
    @PermissionGranted(requestCode = PERMISSION_REQUEST_CODE)
    private void permissionAllow(Set<String> permissionPs) {
        // Fetching and then removing before the call means each stored callback is used at most
        // once and is not kept after the request ends.
        IPermissionCallback callback = PermissionManager.instance.getCallback(permissionObject.getRequestId());
        PermissionManager.instance.removeCallback(permissionObject.getRequestId());
        if (callback != null) {
            callback.onPermissionResult(true, permissionPs);
        }
        setResult(Activity.RESULT_OK);
        callFinish();
    }

    @SuppressWarnings("unused")
    @PermissionDenied(requestCode = PERMISSION_REQUEST_CODE)
    private void permissionFail(Set<String> permissionDs) {
        // The optional failure text is shown as a toast before the callback runs. A null or empty
        // text shows nothing.
        if (!TextUtils.isEmpty(permissionObject.getFailureResponse())) {
            showMessage(this, permissionObject.getFailureResponse());
        }

        IPermissionCallback callback = PermissionManager.instance.getCallback(permissionObject.getRequestId());
        PermissionManager.instance.removeCallback(permissionObject.getRequestId());
        if (callback != null) {
            callback.onPermissionResult(false, permissionDs);
        }
        setResult(Activity.RESULT_CANCELED);
        callFinish();
    }

    @SuppressWarnings("unused")
    @PermissionStatistics(requestCode = PERMISSION_REQUEST_CODE)
    public void statisticsPermission(Set<String> permissionDs, Set<String> permissionPs) {
        // Unlike the two handlers above, this leaves the stored callback in place. If it runs
        // after one of them has removed the entry, the lookup returns null and nothing is
        // forwarded.
        IPermissionCallback callback = PermissionManager.instance.getCallback(permissionObject.getRequestId());
        if (callback != null) {
            callback.statisticsPermission(permissionDs, permissionPs);
        }
    }

    public void callFinish() {
        finish();
        // Passing 0, 0 right after finish drops the exit animation, matching the
        // FLAG_ACTIVITY_NO_ANIMATION used at launch.
        overridePendingTransition(0, 0);
    }

}
