/*
 * Implements the reflection helpers with plain java.lang.reflect calls. Field lookup walks up the
 * superclass chain, and getDeclaredFieldValue builds on it to read inherited or private fields.
 */
package com.fenrato.testing;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.NoSuchElementException;

class ReflectionUtilsImpl implements ReflectionUtils {
    private static final String TAG = "TestStudioApi";
    @Override
    public Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        return clazz.getMethod(name, parameterTypes);
    }

    @Override
    public Method getDeclaredMethod(Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        return clazz.getDeclaredMethod(name, parameterTypes);
    }

    @Override
    public Field getDeclaredField(Class<?> clazz, String name) throws NoSuchFieldException {
        // Each class from clazz up to Object is tried in turn, so the nearest declaration wins
        // when a subclass shadows a field. For example, a field declared only in the parent is
        // found on the second iteration.
        Class<?> currentClass = clazz;
        while(currentClass != null) {
            try {
                return currentClass.getDeclaredField(name);
            }catch(Exception ignored) {

            }

            currentClass = currentClass.getSuperclass();
        }

        // A missing field surfaces as an unchecked NoSuchElementException carrying the field name.
        throw new NoSuchElementException(name);
    }

    /**
     * Gets the value of the specified field on {@code instance}.
     */
    @Override
    public <T> T getDeclaredFieldValue(Object instance, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Field field = getDeclaredField(instance.getClass(), fieldName);
        // setAccessible lets private and protected fields be read. Using instance.getClass() means
        // the search starts at the runtime class, not at a declared type.
        field.setAccessible(true);
        return (T) field.get(instance);
    }

    @Override
    public Class getClassWithName(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    @Override
    public boolean instanceOf(Object instance, String classNameToCheck) {
        try {
            // A class that cannot be found yields false instead of an exception, so a check
            // against a class absent from the app simply returns false.
            Class classToCheck = Class.forName(classNameToCheck);
            return classToCheck.isInstance(instance);
        }
        catch (ClassNotFoundException e) {
            Log.v(TAG, "Class " + classNameToCheck + " not available");
        }

        return false;
    }
}
