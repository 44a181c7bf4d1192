/*
 * Stand-in for Kuali Rice 1.0 (no registry serves it): base of constants classes shown to JSPs. An
 * instance is a map of the subclass's public static final fields (name -> value), so that EL can
 * read ${HreConstants.DATEFORMAT}; each public static nested class becomes a nested map under its
 * simple name (${HreConstants.DocumentTypes.SOME_FIELD}).
 */
package org.kuali.rice.core.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class JSTLConstants extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    public JSTLConstants() {
        putConstants(this, getClass());
    }

    private static void putConstants(Map<String, Object> map, Class<?> type) {
        for (Field field : type.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers())) {
                try {
                    map.put(field.getName(), field.get(null));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        for (Class<?> nested : type.getDeclaredClasses()) {
            if (Modifier.isPublic(nested.getModifiers()) && Modifier.isStatic(nested.getModifiers())) {
                Map<String, Object> nestedMap = new HashMap<String, Object>();
                putConstants(nestedMap, nested);
                map.put(nested.getSimpleName(), nestedMap);
            }
        }
    }
}
