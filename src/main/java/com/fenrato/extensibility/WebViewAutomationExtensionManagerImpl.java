/*
 * Loads WebViewAutomationExtension implementations via ServiceLoader, initialises each with the
 * shared dependency provider, and returns the first whose view type matches a given view.
 * loadExtensions must run before getExtensionForView, since the list is only created there.
 */
package com.fenrato.extensibility;

import android.util.Log;
import android.view.View;

import com.fenrato.testing.DependencyProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

class WebViewAutomationExtensionManagerImpl implements WebViewAutomationExtensionManager {
    private DependencyProvider mDependencyProvider;
    private List<WebViewAutomationExtension> mExtensions;

    public WebViewAutomationExtensionManagerImpl(DependencyProvider dependencyProvider) {
        mDependencyProvider = dependencyProvider;
    }

    @Override
    public WebViewAutomationExtension getExtensionForView(View view) {
        for (WebViewAutomationExtension extension : mExtensions) {
            Log.d("TestStudioExtension", "getExtensionForView: " + view.getClass().toString() + " instanceOf " + extension.getWebViewType().toString());
            // Matching uses isInstance, so an extension for a base view class also claims its
            // subclasses. Order follows ServiceLoader discovery, and null is returned when none
            // matches.
            if (extension.getWebViewType().isInstance(view)) {
                Log.d("TestStudioExtension", "getExtensionForView: YES");
                return extension;
            }
        }
        Log.d("TestStudioExtension", "getExtensionForView: NO");
        return null;
    }

    @Override
    public void loadExtensions() {

        mExtensions = new ArrayList<WebViewAutomationExtension>();

        Log.d("TestStudioExtension", "Loading WebViewAutomation Extensions...");
        ServiceLoader<WebViewAutomationExtension> loader = ServiceLoader.load(WebViewAutomationExtension.class);

        for (WebViewAutomationExtension extension : loader) {
            Log.d("TestStudioExtension", "Loaded extension: " + extension.getClass().toString());
            // Each extension is initialised before it is added, so any extension returned by a
            // lookup has already received the provider.
            extension.init(mDependencyProvider);
            mExtensions.add(extension);
        }
    }
}
