/*
 * Registers two extension-manager singletons with a DependencyProvider, each through a callback
 * that builds the implementation and hands it the same provider.
 */
package com.fenrato.extensibility;

import com.fenrato.testing.DependencyProvider;

/**
 * Registers the extension managers with a provider.
 */
public class PluginDependencies {
    private PluginDependencies() {
    }

    public static void initializeDependencyProvider(final DependencyProvider dependencyProvider) {
        dependencyProvider.addSingletonMapping(PrepareWebViewExtensionManager.class, new DependencyProvider.Callback<PrepareWebViewExtensionManager>() {
            @Override
            public PrepareWebViewExtensionManager get() {
                return new PrepareWebViewExtensionManagerImpl(dependencyProvider);
            }
        });
        dependencyProvider.addSingletonMapping(WebViewAutomationExtensionManager.class, new DependencyProvider.Callback<WebViewAutomationExtensionManager>() {
            @Override
            public WebViewAutomationExtensionManager get() {
                // getExtensionForView needs the extensions loaded first.
                WebViewAutomationExtensionManager manager = new WebViewAutomationExtensionManagerImpl(dependencyProvider);
                // Loading here, inside the callback, means the object returned by the provider is
                // already loaded, while the prepare-web-view manager above is returned without
                // loading.
                manager.loadExtensions();
                return manager;
            }
        });
    }
}
