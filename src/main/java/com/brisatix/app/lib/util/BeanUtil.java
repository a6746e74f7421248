/*
 * Reflection-based shallow copy. It walks the source class and its superclasses and writes each
 * non-null instance field into the target field of the same name when the types allow it.
 */
package com.brisatix.app.lib.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 对象属性复制
 */
public class BeanUtil {

    /**
     * 把 source 中不为 null 的属性复制到 target 的同名、同类型属性上（含父类属性）
     */
    public static void copyField(Object target, Object source) {
        if (target == null || source == null) {
            return;
        }
        // Subclass fields are visited before superclass fields. If both declare the same name,
        // findField maps both to one target field, so the superclass value is written last.
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(source);
                    // Null values are skipped, so the target keeps what it had. Primitives arrive
                    // boxed and are never null, so they are always copied.
                    if (value == null) {
                        continue;
                    }
                    Field to = findField(target.getClass(), field.getName());
                    if (to != null && !Modifier.isFinal(to.getModifiers())
                            && to.getType().isAssignableFrom(field.getType())) {
                        to.setAccessible(true);
                        to.set(target, value);
                    }
                } catch (IllegalAccessException e) {
                    // 无法访问的属性不复制
                }
            }
        }
    }

    private static Field findField(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // 到父类中找
            }
        }
        return null;
    }
}
