// Stand-in for MobSDK commons (com.mob.commons.h): a listener for network connection changes (used by the obfuscated com.mob.commons.a.i).
package com.mob.commons;

public abstract class h {
    /**
     * isConnected: whether a network is connected now. isMayChangedBeforeReboot: true on the first
     * call after registering, when the state may have changed unseen. timeOfStartDay: when the
     * current (on connect) or just ended (on disconnect) connection started, 0 if unknown.
     */
    public abstract void a(boolean isConnected, boolean isMayChangedBeforeReboot, long timeOfStartDay);
}
