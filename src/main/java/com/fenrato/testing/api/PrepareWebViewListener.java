package com.fenrato.testing.api;

/**
 * Notified when a web view of the application has been prepared for automation.
 */
public interface PrepareWebViewListener {
    /**
     * Called after preparation, so the web view is ready to automate.
     */
    void onWebViewPrepared(android.webkit.WebView webView);
}
