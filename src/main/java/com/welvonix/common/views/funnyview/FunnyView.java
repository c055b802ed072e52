package com.welvonix.common.views.funnyview;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Reflection view injector: after a custom view has inflated its layout, inject(this) sets every
 * field marked @ViewInject(id), private ones too, to the child with that id (null if absent).
 */
public class FunnyView {

    public static void inject(View view) {
        for (Class<?> c = view.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(view, view.findViewById(inject.value()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("can't inject " + field.getName(), e);
                }
            }
        }
    }
}
