/*
 * Builds one shared DependencyProvider for the extension on first request and registers how each
 * service type is produced. getDependencyProvider takes the default provider instance, then
 * registers callbacks for the instrumentation, application, activity watcher, automation manager
 * and descriptor mapping service, each capturing the instrumentation passed on that first call. It
 * then lets seven other packages add their own mappings to the same provider. Later calls return
 * the stored provider untouched.
 */
package com.fenrato.testingextension;

import android.app.Instrumentation;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.ActivityWatcher;
import com.fenrato.testing.api.ActivityWatcherImpl;
import com.fenrato.testing.api.Application;
import com.fenrato.testing.api.ApplicationImpl;
import com.fenrato.testingextension.automation.DescriptorMappingService;

class PluginDependencies {
    private static DependencyProvider sDependencyProvider;

    private PluginDependencies() {}

    /**
     * Synchronized so two threads cannot both see null and initialize twice; any instrumentation
     * passed after the first call is ignored.
     */
    public static synchronized DependencyProvider getDependencyProvider(final Instrumentation instrumentation) {
        if (sDependencyProvider == null) {
            // Assigned before initialization because the registered callbacks and the package
            // initializers below read sDependencyProvider.
            sDependencyProvider = DependencyProvider.defaultInstance;
            initializeDependencyProvider(instrumentation);
        }
        return sDependencyProvider;
    }

    private static void initializeDependencyProvider(final Instrumentation instrumentation) {
        sDependencyProvider.addSingletonMapping(Instrumentation.class,
            new DependencyProvider.Callback<Instrumentation>() {
                public Instrumentation get() {
                    return instrumentation;
                }
            });

        sDependencyProvider.addSingletonMapping(Application.class,
            new DependencyProvider.Callback<Application>() {
                public Application get() {
                    // The application object receives the provider too, so it can resolve further
                    // services from it.
                    ApplicationImpl applicationImpl = new ApplicationImpl(sDependencyProvider);
                    applicationImpl.setInstrumentation(instrumentation);
                    return applicationImpl;
                }
            }
        );

        sDependencyProvider.addSingletonMapping(ActivityWatcher.class,
            new DependencyProvider.Callback<ActivityWatcher>() {
                public ActivityWatcher get() {
                    return new ActivityWatcherImpl(sDependencyProvider);
                }
            }
        );

        sDependencyProvider.addSingletonMapping(AutomationManager.class,
            new DependencyProvider.Callback<AutomationManager>() {
                public AutomationManager get() {
                    return new AutomationManager(sDependencyProvider);
                }
            }
        );

        sDependencyProvider.addSingletonMapping(DescriptorMappingService.class,
            new DependencyProvider.Callback<DescriptorMappingService>() {
                public DescriptorMappingService get() {
                    return new DescriptorMappingService(sDependencyProvider);
                }
            });

        // These run after this package's own mappings are added, and all work on the same provider
        // instance.
        com.fenrato.testing.PluginDependencies.initializeDependencyProvider(sDependencyProvider);
        com.fenrato.testing.api.PluginDependencies.initializeDependencyProvider(sDependencyProvider);
        com.fenrato.testing.api.automation.PluginDependencies.initializeDependencyProvider(sDependencyProvider);
        com.fenrato.testing.api.query.PluginDependencies.initializeDependencyProvider(sDependencyProvider);
        com.fenrato.testing.annotations.PluginDependencies.initializeDependencyProvider(sDependencyProvider);
        com.fenrato.testingrecorder.PluginDependencies.initializeDependencyProvider(sDependencyProvider);
        com.fenrato.extensibility.PluginDependencies.initializeDependencyProvider(sDependencyProvider);
    }
}
