/*
 * Maps AnnotationService to a callback that builds AnnotationServiceImpl with the same provider.
 */
package com.fenrato.testing.annotations;

import com.fenrato.testing.DependencyProvider;

/**
 * Registers the annotation service with a provider.
 */
public class PluginDependencies {
    private PluginDependencies() {
    }

    /**
     * The anonymous callback captures this parameter, so it must stay effectively final.
     */
    public static void initializeDependencyProvider(DependencyProvider dependencyProvider) {
        dependencyProvider.addSingletonMapping(AnnotationService.class, new DependencyProvider.Callback<AnnotationService>() {
            @Override
            public AnnotationService get() {
                return new AnnotationServiceImpl(dependencyProvider);
            }
        });
    }
}
