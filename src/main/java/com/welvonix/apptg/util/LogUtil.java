/*
 * Forwards debug messages to the shared LogUtils.logD.
 */
package com.welvonix.apptg.util;

import com.welvonix.common.utils.LogUtils;

public class LogUtil {
    public static void D(String log) {
        LogUtils.logD(log);
    }
}
