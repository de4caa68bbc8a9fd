package com.fenrato.testing.api.automation;

import com.fenrato.testing.api.JavascriptException;
import com.fenrato.testing.api.UnsupportedControlException;

/**
 * Runs javascript in the page of a web view.
 */
public interface WebAutomation {
    /**
     * A web view that can evaluate javascript in its page.
     */
    interface WebViewWrapper {
        String evaluateJavascript(String rawToEvaluate) throws JavascriptException, UnsupportedControlException;
    }

    /**
     * Works through the wrapper, so any kind of web view that has a wrapper can run javascript.
     */
    String evaluateJavascript(WebViewWrapper wrapper, String javascript) throws UnsupportedControlException, JavascriptException;
}
