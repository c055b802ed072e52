// Stand-in for MobSDK commons (com.mob.commons.r): quiet closing of streams (used by the obfuscated com.mob.commons.a.f).
package com.mob.commons;

import java.io.Closeable;

public class r {
    /** Closes each non-null stream, ignoring errors. */
    public static void a(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
