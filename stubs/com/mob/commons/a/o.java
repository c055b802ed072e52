// Stand-in for MobSDK commons (com.mob.commons.a.o): the scheduler the collectors f and i run on, and the SDK's string routine.
package com.mob.commons.a;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs collectors one at a time on a background thread. Each class has one instance: the one that
 * registered last (c.c()), else one made for its first run.
 */
public class o {
    /** policy: at most one pending run per class; a newer one replaces it */
    public static final Object a = new Object();
    /** policy: every run is queued */
    public static final Object b = new Object();

    private static o instance;

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "mob-collector");
        t.setDaemon(true);
        return t;
    });
    private final Map<Class<?>, c> collectors = new HashMap<>();
    private final Map<Class<?>, Future<?>> pending = new HashMap<>();

    public static synchronized o a() {
        if (instance == null) {
            instance = new o();
        }
        return instance;
    }

    /** Returns its argument unchanged: the SDK's encoded strings are not decoded here. */
    public static String a(String s) {
        return s;
    }

    synchronized void register(c collector) {
        collectors.put(collector.getClass(), collector);
    }

    /**
     * Runs the collector of cls after delaySeconds; args[1] (args[0] is an id, unused) is the run's
     * argument, none when args is null. policy is a or b.
     */
    public synchronized void a(long delaySeconds, final Class<? extends c> cls, Object[] args, Object policy) {
        final Object argument = args != null && args.length > 1 ? args[1] : null;
        Future<?> f = executor.schedule(() -> collector(cls).run(argument), Math.max(0, delaySeconds), TimeUnit.SECONDS);
        if (policy == a) {
            Future<?> old = pending.put(cls, f);
            if (old != null) {
                old.cancel(false);
            }
        }
    }

    private c collector(Class<? extends c> cls) {
        synchronized (this) {
            c existing = collectors.get(cls);
            if (existing != null) {
                return existing;
            }
        }
        c made;
        try {
            made = cls.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot make " + cls.getName(), e);
        }
        synchronized (this) {
            c existing = collectors.get(cls);
            if (existing == null) {
                collectors.put(cls, made);
                existing = made;
            }
            return existing;
        }
    }
}
