package com.welvonix.common.utils.permission.com.tools.permission.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method of the requesting activity that PermissionHelper calls for requestCode.
 * Called first, with (denied, granted), before the granted or denied method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionStatistics {
    int requestCode();
}
