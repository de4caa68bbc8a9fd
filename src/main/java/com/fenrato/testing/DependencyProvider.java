package com.fenrato.testing;

public interface DependencyProvider {
    /*
     * Provides a loosely-coupled way of retrieving objects used in plug-in code that need to be easily mocked.
     * (Mocking static methods is hard, but wrapping that functionality behind an interface makes it easy)
     * This class should be used to access singleton objects that maintain state as well. The framework makes no
     * guarantees regarding object lifecycles.
     */

    <T> void addSingletonMapping(Class<T> interfaceClass, Callback<T> singletonProducer);

    <T> void addMapping(Class<T> interfaceClass, Class<? extends T> implementationClass);

    <T> T getSingleton(Class<T> interfaceClass);

    <T> T get(Class<T> interfaceClass);

    /**
     * Interface fields are implicitly static and final, so this instance is created once, when
     * DependencyProvider is initialised.
     */
    static final DependencyProvider defaultInstance = INIT.createDefaultInstance();

    /**
     * Producer for a singleton; it is invoked lazily on the first getSingleton for its key.
     */
    static interface Callback<T> {
        T get();
    }

    public static class INIT {
        /**
         * Creates the default {@link com.fenrato.testing.DependencyProvider} implementation.
         */
        private static DependencyProvider createDefaultInstance() {
            return new DependencyProviderImpl();
        }
    }
}
