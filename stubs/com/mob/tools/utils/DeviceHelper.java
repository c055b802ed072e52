// Stand-in for MobTools (com.mob.tools.utils.DeviceHelper): screen brightness and battery state read from the platform.
package com.mob.tools.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;

import java.util.HashMap;

public class DeviceHelper {
    private final Context context;

    private DeviceHelper(Context context) {
        this.context = context;
    }

    public static DeviceHelper getInstance(Context context) {
        return new DeviceHelper(context == null ? null : context.getApplicationContext());
    }

    /** Settings.System.SCREEN_BRIGHTNESS, -1 when unknown. */
    public int getScreenBrightness() {
        return systemInt(Settings.System.SCREEN_BRIGHTNESS);
    }

    /** Settings.System.SCREEN_BRIGHTNESS_MODE, -1 when unknown. */
    public int getScreenBrightnessMode() {
        return systemInt(Settings.System.SCREEN_BRIGHTNESS_MODE);
    }

    private int systemInt(String name) {
        if (context == null) {
            return -1;
        }
        ContentResolver resolver = context.getContentResolver();
        return Settings.System.getInt(resolver, name, -1);
    }

    /**
     * Calls back at once with the extras of the last battery broadcast (BatteryManager's keys), or an
     * empty map when there is none.
     */
    public void getBatteryState(ReflectHelper.a<HashMap<String, Object>, Void> callback) {
        HashMap<String, Object> state = new HashMap<>();
        Intent battery = context == null ? null
                : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        Bundle extras = battery == null ? null : battery.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                state.put(key, extras.get(key));
            }
        }
        callback.a(state);
    }
}
