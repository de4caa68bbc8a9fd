/*
 * Registers this package's implementations in a DependencyProvider. NavHashGenerator becomes a
 * singleton supplied by a callback that returns a new NavHashGeneratorImpl, and WebView.Builder is
 * mapped to WebView.BuilderImpl.
 */
package com.fenrato.testing.api;

import com.fenrato.testing.DependencyProvider;

public class PluginDependencies {

    private PluginDependencies () {
    }

    public static void initializeDependencyProvider(DependencyProvider dependencyProvider) {
        dependencyProvider.addSingletonMapping(NavHashGenerator.class, new DependencyProvider.Callback<NavHashGenerator>() {
            @Override
            public NavHashGenerator get() {
                return new NavHashGeneratorImpl();
            }
        });

        dependencyProvider.addMapping(WebView.Builder.class, WebView.BuilderImpl.class);
    }
}
