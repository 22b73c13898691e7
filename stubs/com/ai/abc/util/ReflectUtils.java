// Stand-in for AsiaInfo's ABC ReflectUtils: reads a field declared by a class, private ones included.
package com.ai.abc.util;

import java.lang.reflect.Field;

public class ReflectUtils {

    public static Object getFieldValue(Object object, Class clazz, String fieldName) throws ReflectiveOperationException {
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(object);
    }
}
