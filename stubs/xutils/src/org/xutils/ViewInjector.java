// Stand-in for xUtils3 (org.xutils), written for this app: only the members it calls.
package org.xutils;

import android.app.Activity;
import android.view.View;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Fills @ViewInject fields and wires @Event methods, walking the handler's class chain up to the
 * framework classes. A field or event whose view is not found is left alone, so several partial
 * injections into one object are safe.
 */
public class ViewInjector {

    public void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    public void inject(Object handler, View root) {
        for (Class<?> type = handler.getClass(); type != null && !isFramework(type); type = type.getSuperclass()) {
            injectFields(handler, type, root);
            injectEvents(handler, type, root);
        }
    }

    private static boolean isFramework(Class<?> type) {
        String name = type.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static void injectFields(Object handler, Class<?> type, View root) {
        for (Field field : type.getDeclaredFields()) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            int modifiers = field.getModifiers();
            if (viewInject == null || Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                continue;
            }
            View view = root.findViewById(viewInject.value());
            if (view == null || !field.getType().isInstance(view)) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(handler, view);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void injectEvents(final Object handler, Class<?> type, View root) {
        for (final Method method : type.getDeclaredMethods()) {
            Event event = method.getAnnotation(Event.class);
            int modifiers = method.getModifiers();
            if (event == null || Modifier.isStatic(modifiers) || !Modifier.isPrivate(modifiers)) {
                continue;
            }
            method.setAccessible(true);
            for (int id : event.value()) {
                View view = root.findViewById(id);
                if (view == null) {
                    continue;
                }
                // Only a click listener is ever set in this stub, while xUtils3's @Event can name
                // another listener type through its type attribute.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (method.getParameterTypes().length == 1) {
                                method.invoke(handler, v);
                            } else {
                                method.invoke(handler);
                            }
                        } catch (java.lang.reflect.InvocationTargetException e) {
                            Throwable cause = e.getCause();
                            if (cause instanceof RuntimeException) {
                                throw (RuntimeException) cause;
                            }
                            throw new IllegalStateException(cause);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
            }
        }
    }
}
