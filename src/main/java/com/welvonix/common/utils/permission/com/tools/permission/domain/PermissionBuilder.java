/*
 * Collects permission names through chained apply calls and sends them, as one PermissionObject,
 * to PermissionActivity.apply when request is called. The set is kept for the builder's whole
 * life, so a second request sends the same names again under a fresh request id.
 */
package com.welvonix.common.utils.permission.com.tools.permission.domain;

import android.content.Context;
import android.text.TextUtils;

import com.welvonix.common.utils.permission.com.tools.permission.interfaces.IPermissionCallback;
import com.welvonix.common.utils.permission.com.tools.permission.ui.PermissionActivity;

import java.util.HashSet;

public class PermissionBuilder {

    private Context context;

    /**
     * HashSet drops duplicates, so apply("a", "a") sends "a" once, and the order of names is not
     * kept.
     */
    private HashSet<String> stringHashSet = new HashSet<>();

    public PermissionBuilder(Context context) {
        this.context = context;
    }

    public PermissionBuilder apply(String... permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                // Null and empty names are skipped, so apply(null) or apply() adds nothing.
                if (!TextUtils.isEmpty(permission)) {
                    stringHashSet.add(permission);
                }
            }
        }
        return this;
    }

    public void request(IPermissionCallback callback) {
        PermissionObject permissionObject = new PermissionObject();
        permissionObject.setPermissions(stringHashSet.toArray(new String[0]));
        PermissionActivity.apply(context, permissionObject, callback);
    }

}
