// Stand-in for MobTools (com.mob.tools.utils.ReflectHelper): only its callback type a<T, R> is used.
package com.mob.tools.utils;

public class ReflectHelper {
    /** A one-argument callback returning R. */
    public static abstract class a<T, R> {
        public abstract R a(T t);
    }
}
