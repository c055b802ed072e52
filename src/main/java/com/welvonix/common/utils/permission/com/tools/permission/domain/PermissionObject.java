/*
 * Carries one permission request into PermissionActivity as a Serializable Intent extra. It holds
 * the names to ask for, an optional denial message, and a random id that keys the caller's
 * callback while the activity runs.
 */
package com.welvonix.common.utils.permission.com.tools.permission.domain;

import java.io.Serializable;
import java.util.UUID;

public class PermissionObject implements Serializable {

    /**
     * 请求编号
     */
    private String requestId;

    /**
     * 需要申请的权限
     */
    private String[] permissions = new String[0];

    /**
     * 失败时需要提示的内容
     */
    private String failureResponse;

    public PermissionObject() {
        // Each instance gets a new UUID, so two requests never share a callback slot.
        requestId = UUID.randomUUID().toString();
    }

    public String getRequestId() {
        return requestId;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public PermissionObject setPermissions(String... permissions) {
        // Stores the given array itself. Null is accepted, and PermissionActivity treats it like
        // an empty list.
        this.permissions = permissions;
        return this;
    }

    public String getFailureResponse() {
        return failureResponse;
    }

    public PermissionObject setFailureResponse(String failureResponse) {
        this.failureResponse = failureResponse;
        return this;
    }

}
