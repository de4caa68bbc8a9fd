/*
 * Holds two kinds of mappings keyed by interface class. Singleton mappings are produced once by a
 * registered callback and then cached. Class mappings are instantiated anew on every get.
 * Registering a key twice in the same map throws, but the two maps are independent, so one
 * interface may have both a singleton mapping and a class mapping. get prefers a constructor that
 * takes a DependencyProvider, passing itself, and falls back to the no-argument constructor.
 */
package com.fenrato.testing;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ConcurrentHashMap;

class DependencyProviderImpl implements DependencyProvider {
    private static final String TAG = "TestStudio";

    /**
     * Filled on the first getSingleton for each key; once an entry is present, the callback for
     * that key is no longer consulted.
     */
    private final ConcurrentHashMap<Class, Object> mSingletonCache = new ConcurrentHashMap<Class, Object>();
    private final ConcurrentHashMap<Class, Callback> mSingletonProviderMap = new ConcurrentHashMap<Class, Callback>();
    private final ConcurrentHashMap<Class, Class> mClassMap = new ConcurrentHashMap<Class, Class>();

    @Override
    public <T> void addSingletonMapping(Class<T> interfaceClass, Callback<T> singletonProducer) {
        if (mSingletonProviderMap.containsKey(interfaceClass)) {
            throw new IllegalArgumentException("interfaceClass " + interfaceClass.getName() + " already has a mapping");
        }
        mSingletonProviderMap.put(interfaceClass, singletonProducer);
    }

    @Override
    public <T> T getSingleton(Class<T> interfaceClass) {
        if (mSingletonCache.containsKey(interfaceClass)) {
            return (T) mSingletonCache.get(interfaceClass);
        }

        if (!mSingletonProviderMap.containsKey(interfaceClass)) {
            throw new IllegalArgumentException(interfaceClass.getName() + " has not been added to mapping");
        }

        // The callback runs only on a cache miss; for example, the first
        // getSingleton(ThreadUtils.class) builds the instance, and later calls return that same
        // cached object.
        T object = (T) mSingletonProviderMap.get(interfaceClass).get();
        mSingletonCache.put(interfaceClass, object);

        return object;
    }

    @Override
    public <T> void addMapping(Class<T> interfaceClass, Class<? extends T> implementationClass) {
        if (mClassMap.containsKey(interfaceClass)) {
            throw new IllegalArgumentException("interfaceClass " + interfaceClass.getName() + " already has a mapping");
        }
        mClassMap.put(interfaceClass, implementationClass);
    }

    @Override
    public <T> T get(Class<T> interfaceClass) {
        // An unmapped interface fails here with IllegalArgumentException rather than producing
        // null.
        if (!mClassMap.containsKey(interfaceClass)) {
            throw new IllegalArgumentException(new StringBuilder(interfaceClass.getName()).append(" has not been added to mapping").toString());
        }

        Class<T> implementationClass = mClassMap.get(interfaceClass);

        Constructor<T> declaredConstructor = null;
        T result = null;
        try {
            // setAccessible allows a non-public DependencyProvider constructor to be invoked.
            declaredConstructor = implementationClass.getDeclaredConstructor(DependencyProvider.class);
            declaredConstructor.setAccessible(true);
            result = declaredConstructor.newInstance(this);
        } catch (NoSuchMethodException e) {
            // This is not an issue, it's ok that @param implementationClass's constructor does not take a DependencyProvider
            Log.v(TAG, "No DependencyProvider constructor available", e);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException(new StringBuilder(implementationClass.getName()).append("'s DependencyProvider constructor threw exception").toString(), e);
        } catch (InstantiationException e) {
            throw new IllegalArgumentException("Unable to instantiate " + implementationClass.getName(), e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot access DependencyProvider constructor for mapped class " + implementationClass.getName(), e);
        }

        // declaredConstructor is non-null only when the lookup succeeded and newInstance returned,
        // because every other catch rethrows. Reaching the fallback therefore means no
        // DependencyProvider constructor exists.
        if (declaredConstructor != null) {
            return result;
        }

        // We couldn't get DependencyProvider constructor, so let's try to get default constructor
        try {
            // Class.newInstance needs a no-argument constructor the caller can access. Unlike the
            // first path, no setAccessible is applied here, so an inaccessible constructor ends in
            // an IllegalArgumentException.
            return implementationClass.newInstance();
        } catch (InstantiationException e) {
            throw new IllegalArgumentException("Unable to instantiate " + implementationClass.getName(), e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot access default constructor for mapped class " + implementationClass.getName(), e);
        }
    }
}
