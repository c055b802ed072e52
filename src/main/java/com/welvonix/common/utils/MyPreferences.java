/*
 * Reads and writes single values in one private preferences file, which is looked up again on
 * every call rather than kept.
 */
package com.welvonix.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvonix.common.BaseApplication;

/**
 * Static access to the app's one preferences file, through BaseApplication.application, so it
 * works only once the Application has been created.
 */
public class MyPreferences {
    private static final String NAME = "my_preferences";

    private static SharedPreferences getPreferences() {
        return BaseApplication.application.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        // apply writes to disk in the background, while a read right after already sees the new
        // value from memory.
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static Long getLong(String key, Long defValue) {
        // defValue must not be null: it is unboxed to a long for the lookup, and the result is
        // boxed again.
        return getPreferences().getLong(key, defValue);
    }

    public static void clearnData(String key) {
        // Removes only the given key; other stored values stay.
        getPreferences().edit().remove(key).apply();
    }
}
