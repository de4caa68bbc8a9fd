/*
 * Registers the Recorder and TranslationManager mappings with a DependencyProvider; each callback
 * builds its implementation and passes it the same provider.
 */
package com.fenrato.testingrecorder;

import com.fenrato.testing.DependencyProvider;

/**
 * Registers the recorder and its translation manager with a provider.
 */
public class PluginDependencies {
    private PluginDependencies() {
    }

    /**
     * Both callbacks capture this provider, so the recorder and translation manager they build
     * share it with everything else registered there.
     */
    public static void initializeDependencyProvider(DependencyProvider dependencyProvider) {
        dependencyProvider.addSingletonMapping(Recorder.class, new DependencyProvider.Callback<Recorder>() {
            @Override
            public Recorder get() {
                return new RecorderImpl(dependencyProvider);
            }
        });
        dependencyProvider.addSingletonMapping(TranslationManager.class, new DependencyProvider.Callback<TranslationManager>() {
            @Override
            public TranslationManager get() {
                return new TranslationManagerImpl(dependencyProvider);
            }
        });
    }
}
