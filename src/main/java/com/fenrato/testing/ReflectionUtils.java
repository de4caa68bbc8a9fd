/*
 * Interface over Java reflection lookups, so plug-in code can get methods, fields, field values
 * and classes by name, and test class membership, through an object that can be mocked instead of
 * static reflection calls.
 */
package com.fenrato.testing;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public interface ReflectionUtils {
    Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException;

    Method getDeclaredMethod(Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException;

    Field getDeclaredField(Class<?> clazz, String name) throws NoSuchFieldException;

    /**
     * Gets the value of the specified field on {@code instance}.
     */
    public <T> T getDeclaredFieldValue(Object instance, String fieldName) throws NoSuchFieldException, IllegalAccessException ;

    Class getClassWithName(String className) throws ClassNotFoundException;

    boolean instanceOf(Object instance, String classNameToCheck);
}
