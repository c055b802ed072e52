// Stand-in for MobSDK (com.mob.MobSDK): the application context and the privacy grant call.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    /** The context given to init. */
    public static Context getContext() {
        return context;
    }

    /** Accepted; nothing here collects or sends data, so the grant changes nothing. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
