package com.belbetra.net.wifi;

import java.lang.reflect.Field;

/**
 * 反射读写对象字段（含私有字段，沿父类查找）。
 */
class FieldUtil {

    static Object getFieldValue(Object obj, String name) throws Exception {
        // A null obj throws NullPointerException before any lookup.
        return getField(obj.getClass(), name).get(obj);
    }

    static void setFieldValue(Object obj, String name, Object value) throws Exception {
        getField(obj.getClass(), name).set(obj, value);
    }

    private static Field getField(Class<?> cls, String name) throws NoSuchFieldException {
        // Walks from the class up to Object, so a subclass field hides a parent field with the
        // same name.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
            }
        }
        // Thrown only after every class in the chain lacks the field.
        throw new NoSuchFieldException(name);
    }
}
