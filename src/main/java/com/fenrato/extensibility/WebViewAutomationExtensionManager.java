package com.fenrato.extensibility;

import android.view.View;

/**
 * Finds the extension that automates a kind of web view.
 */
public interface WebViewAutomationExtensionManager extends ExtensionManager {
    /**
     * Call only after loadExtensions has run on this manager.
     */
    WebViewAutomationExtension getExtensionForView(View view);
}
