// Stand-in for MobSDK (com.mob.MobSDK): the application context and the privacy grant call.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    /** The context given to init, else the running Application (found through ActivityThread), or null outside an app. */
    public static Context getContext() {
        if (context != null) {
            return context;
        }
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }

    /** Accepted; nothing here collects or sends data, so the grant changes nothing. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
