/*
 * Static debug logging helpers under the tag "hck" that print only while the public mIsPrint flag
 * is true; saveHttpLog simply forwards to logD.
 */
package com.welvonix.common.utils;

import android.util.Log;

public class LogUtils {
    public static final String TAG = "hck";
    public static boolean mIsPrint;
    public static void logD(String log){
        if (mIsPrint) {
            Log.d(TAG, log);
        }
    }

    public static void logE(String log){
        if (mIsPrint) {
            Log.e(TAG, log);
        }
    }
    public static void saveHttpLog(String log){
        if (mIsPrint) {
            logD(log);
        }
    }
}
