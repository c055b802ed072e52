// Stand-in for MobTools (com.mob.tools.utils.ResHelper): unchecked casts with defaults, and the cache file location.
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class ResHelper {

    @SuppressWarnings("unchecked")
    public static <T> T forceCast(Object value) {
        return (T) value;
    }

    /**
     * value as the type of def; def when value is null or of another kind. Numbers convert between
     * Integer, Long, Float and Double.
     */
    @SuppressWarnings("unchecked")
    public static <T> T forceCast(Object value, T def) {
        if (value == null || def == null) {
            return value == null ? def : (T) value;
        }
        if (def.getClass().isInstance(value)) {
            return (T) value;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (def instanceof Integer) {
                return (T) Integer.valueOf(n.intValue());
            } else if (def instanceof Long) {
                return (T) Long.valueOf(n.longValue());
            } else if (def instanceof Float) {
                return (T) Float.valueOf(n.floatValue());
            } else if (def instanceof Double) {
                return (T) Double.valueOf(n.doubleValue());
            }
        }
        return def;
    }

    /** The file name in the app's cache directory; null without a context. */
    public static File getDataCacheFile(Context context, String name) {
        return context == null ? null : new File(context.getCacheDir(), name);
    }
}
