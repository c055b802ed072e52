// Stand-in for MobSDK commons (com.mob.commons.i): the network watcher and the SDK's string routine (used by the obfuscated com.mob.commons.a.i).
package com.mob.commons;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mob.MobSDK;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Listeners hear of connection changes from the platform's connectivity broadcast. */
public class i {
    private static i instance;

    private final List<h> listeners = new CopyOnWriteArrayList<>();
    private boolean connected;
    private long connectedSince;
    private boolean watching;

    public static synchronized i a() {
        if (instance == null) {
            instance = new i();
        }
        return instance;
    }

    /** Returns its argument unchanged: the SDK's encoded strings are not decoded here. */
    public static String a(String s) {
        return s;
    }

    /** Whether no network is connected now. */
    public boolean b() {
        return !isConnected();
    }

    /** Adds the listener and tells it the current state at once (isMayChangedBeforeReboot true). */
    public void a(h listener) {
        boolean now;
        long since;
        synchronized (this) {
            if (!watching) {
                watching = true;
                connected = isConnected();
                connectedSince = connected ? System.currentTimeMillis() : 0;
                Context context = MobSDK.getContext();
                if (context != null) {
                    context.registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context c, Intent intent) {
                            changed();
                        }
                    }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                }
            }
            listeners.add(listener);
            now = connected;
            since = connectedSince;
        }
        listener.a(now, true, since);
    }

    private void changed() {
        boolean now = isConnected();
        long since;
        synchronized (this) {
            if (now == connected) {
                return;
            }
            since = now ? System.currentTimeMillis() : connectedSince;
            connected = now;
            connectedSince = now ? since : 0;
        }
        for (h l : listeners) {
            l.a(now, false, since);
        }
    }

    private static boolean isConnected() {
        Context context = MobSDK.getContext();
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
