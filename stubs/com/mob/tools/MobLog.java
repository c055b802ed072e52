// Stand-in for MobTools (com.mob.tools.MobLog): the SDK's logger, writing to android.util.Log.
package com.mob.tools;

import android.util.Log;

public class MobLog {
    private static final MobLog INSTANCE = new MobLog();

    public static MobLog getInstance() {
        return INSTANCE;
    }

    public void d(Throwable t) {
        Log.d("MobLog", "", t);
    }

    public void w(Throwable t) {
        Log.w("MobLog", t);
    }
}
