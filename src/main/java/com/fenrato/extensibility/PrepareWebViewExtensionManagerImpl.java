/*
 * Finds PrepareWebViewExtension implementations through ServiceLoader and picks the first one
 * whose declared view type matches a given view. loadExtensions builds a fresh list and
 * initialises each extension with the instrumentation and dependency provider held in fields.
 * setInstrumentation must therefore be called before loadExtensions, or extensions receive a null
 * Instrumentation. getExtensionForView iterates that list, so loadExtensions must have run before
 * any lookup.
 */
package com.fenrato.extensibility;

import android.app.Instrumentation;
import android.util.Log;
import android.view.View;

import com.fenrato.testing.DependencyProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

class PrepareWebViewExtensionManagerImpl implements PrepareWebViewExtensionManager {
    private DependencyProvider mDependencyProvider;
    List<PrepareWebViewExtension> mExtensions;
    private Instrumentation mInstrumentation;

    public PrepareWebViewExtensionManagerImpl(DependencyProvider dependencyProvider) {
        mDependencyProvider = dependencyProvider;
    }

    @Override
    public void setInstrumentation(Instrumentation instrumentation) {
        mInstrumentation = instrumentation;
    }

    @Override
    public PrepareWebViewExtension getExtensionForView(View view) {
        for (PrepareWebViewExtension extension : mExtensions) {
            Log.d("TestStudioApi", "getExtensionForView: " + view.getClass().toString() + " instanceOf " + extension.getWebViewType().toString());
            // isInstance also matches subclasses of the declared type. The first match in
            // ServiceLoader discovery order wins, and null means no extension claims the view.
            if (extension.getWebViewType().isInstance(view)) {
                Log.d("TestStudioApi", "getExtensionForView: YES");
                return extension;
            }
        }
        Log.d("TestStudioApi", "getExtensionForView: NO");
        return null;
    }

    @Override
    public void loadExtensions() {

        // Replacing the list means a second load builds and initialises a new set of extensions
        // rather than appending duplicates to the old one.
        mExtensions = new ArrayList<PrepareWebViewExtension>();

        Log.d("TestStudioApi", "Loading PrepareWebView Extensions...");
        ServiceLoader<PrepareWebViewExtension> loader = ServiceLoader.load(PrepareWebViewExtension.class);

        for (PrepareWebViewExtension extension : loader) {
            Log.d("TestStudioApi", "Loaded extension: " + extension.getClass().toString());
            extension.init(mInstrumentation, mDependencyProvider);
            mExtensions.add(extension);
        }
    }
}
