/*
 * Builds permission requests and passes them with their callback to PermissionActivity; the single
 * instance keeps a map from request id to callback for as long as a request runs. A callback must
 * be stored before it is looked up, and it stays in the map until removeCallback is called for its
 * id.
 */
package com.welvonix.common.utils.permission.com.tools.permission;

import android.content.Context;

import com.welvonix.common.utils.permission.com.tools.permission.domain.PermissionBuilder;
import com.welvonix.common.utils.permission.com.tools.permission.domain.PermissionObject;
import com.welvonix.common.utils.permission.com.tools.permission.interfaces.IPermissionCallback;
import com.welvonix.common.utils.permission.com.tools.permission.ui.PermissionActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the permission helper. It also parks each request's callback under the request id
 * while PermissionActivity runs, since only the Serializable request crosses the intent.
 */
public class PermissionManager {

    public static final PermissionManager instance = new PermissionManager();

    /**
     * Plain HashMap: one entry per id, a second setCallback with the same id replaces the first,
     * and an unknown id gives null.
     */
    private final Map<String, IPermissionCallback> callbacks = new HashMap<>();

    private PermissionManager() {
    }

    public static PermissionBuilder getBuilder(Context context) {
        return new PermissionBuilder(context);
    }

    public static void apply(Context context, PermissionObject permissionObject, IPermissionCallback callback) {
        PermissionActivity.apply(context, permissionObject, callback);
    }

    public void setCallback(String requestId, IPermissionCallback callback) {
        callbacks.put(requestId, callback);
    }

    public IPermissionCallback getCallback(String requestId) {
        return callbacks.get(requestId);
    }

    public void removeCallback(String requestId) {
        callbacks.remove(requestId);
    }
}
