// Stand-in for MobSDK commons (com.mob.commons.j): cache file names (used by the obfuscated com.mob.commons.a.f).
package com.mob.commons;

public class j {
    /** the device-sample cache of com.mob.commons.a.f */
    public static final String d = "mob_device_samples";
}
