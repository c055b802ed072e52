// Stand-in for MobSDK commons (com.mob.commons.a.c): the base of the data collectors com.mob.commons.a.f and i.
package com.mob.commons.a;

import android.util.Log;

import com.mob.tools.MobLog;

import java.util.HashMap;

/**
 * A collector runs on the scheduler o (start one with o.a().a(0, f.class, null, o.a)): each run sets
 * a_4 to the run's argument (null for a regular run), then calls a() and b(). Reports handed to
 * a(tag, data) are not sent anywhere: analytics is not rebuilt here.
 */
public abstract class c {
    /** the argument of the current run; null on a regular run */
    protected Object a_4;
    /** names given by the SDK's encoded strings, kept as given */
    private final String name;
    private final String intervalName;
    private final int interval;

    /** interval: the seconds k() gives; flags: kept as given. */
    protected c(String name, int flags, String intervalName, int interval) {
        this.name = name;
        this.intervalName = intervalName;
        this.interval = interval;
    }

    /** Makes this instance the one the scheduler runs for its class. */
    protected void c() {
        o.a().register(this);
    }

    /** Whether this is a regular run (no argument). */
    protected boolean f() {
        return a_4 == null;
    }

    /** The collector's interval in seconds. */
    protected long k() {
        return interval;
    }

    /** Schedules the next regular run after the given seconds; 0 or less schedules none. */
    protected void a(long seconds) {
        if (seconds > 0) {
            o.a().a(seconds, getClass(), null, o.a);
        }
    }

    /** Hands a batch over under a tag; nothing is sent. */
    protected void a(String tag, HashMap<String, Object> data) {
        Log.d("MobCollector", tag + ": " + (data == null ? 0 : data.size()) + " entries collected, not sent");
    }

    protected abstract void a();

    protected abstract void b();

    final void run(Object argument) {
        a_4 = argument;
        try {
            a();
            b();
        } catch (Throwable t) {
            MobLog.getInstance().d(t);
        } finally {
            a_4 = null;
        }
    }

    @Override
    public String toString() {
        return getClass().getName() + "(" + name + ", " + intervalName + ")";
    }
}
