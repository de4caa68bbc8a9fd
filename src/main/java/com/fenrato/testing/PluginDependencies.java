/*
 * Registers the three utility singletons used by plug-in code, each built lazily through its
 * callback on first getSingleton. With DependencyProviderImpl, calling
 * initializeDependencyProvider twice on the same provider throws, since addSingletonMapping
 * rejects a key that is already mapped.
 */
package com.fenrato.testing;

public class PluginDependencies {
    /**
     * The private constructor keeps this a static-only holder.
     */
    private PluginDependencies() {

    }

    /**
     * Initializes the {@link com.fenrato.testing.DependencyProvider} used in plug-in code.
     * NOTE: Not thread-safe!
     */
    public static void initializeDependencyProvider(DependencyProvider dependencyProvider) {
        dependencyProvider.addSingletonMapping(ThreadUtils.class, new DependencyProvider.Callback<ThreadUtils>() {
            @Override
            public ThreadUtils get() {
                return new ThreadUtilsImpl();
            }
        });
        dependencyProvider.addSingletonMapping(SystemUtils.class, new DependencyProvider.Callback<SystemUtils>() {
            @Override
            public SystemUtils get() {
                return new SystemUtilsImpl();
            }
        });
        dependencyProvider.addSingletonMapping(ReflectionUtils.class, new DependencyProvider.Callback<ReflectionUtils>() {
            @Override
            public ReflectionUtils get() {
                return new ReflectionUtilsImpl();
            }
        });
    }
}
