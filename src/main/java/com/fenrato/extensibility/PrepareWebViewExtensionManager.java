/*
 * Contract for finding which loaded web-view preparation extension handles a given view, once
 * instrumentation has been supplied.
 */
package com.fenrato.extensibility;

import android.app.Instrumentation;
import android.view.View;

public interface PrepareWebViewExtensionManager extends ExtensionManager {
    void setInstrumentation(Instrumentation instrumentation);
    PrepareWebViewExtension getExtensionForView(View view);
}
