/*
 * Copies fields by reflection, using only the fields the class itself declares and not inherited
 * ones. Static fields are left out when reading.
 */
package com.x.lib_common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Copies an entity's fields to a map and back, by field name.
 */
public class EntityUtils {

    public static Map<String, Object> entityToMap(Object entity) {
        Map<String, Object> map = new HashMap<>();
        for (Field field : entity.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // Needed for private fields, which get would otherwise refuse.
            field.setAccessible(true);
            try {
                map.put(field.getName(), field.get(entity));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /**
     * Keys with no field of that name are skipped.
     */
    public static <T> T mapToEntity(Map<String, Object> map, Class<T> clazz) {
        try {
            // Needs a no-argument constructor the caller can reach; otherwise the reflection error
            // is rethrown as IllegalStateException.
            T entity = clazz.newInstance();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                try {
                    Field field = clazz.getDeclaredField(entry.getKey());
                    field.setAccessible(true);
                    // A value of the wrong type makes set throw IllegalArgumentException, which is
                    // not caught here and leaves the call.
                    field.set(entity, entry.getValue());
                } catch (NoSuchFieldException e) {
                    // not a field of the entity
                }
            }
            return entity;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
