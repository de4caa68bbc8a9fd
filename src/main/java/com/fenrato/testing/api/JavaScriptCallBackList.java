/*
 * Process-wide static map from a WebView id string to its JavaScriptRecCallback. Adding under an
 * existing id replaces the earlier callback, and get returns null for an unknown id.
 */
package com.fenrato.testing.api;

import java.util.HashMap;
import java.util.Map;

public class JavaScriptCallBackList {
    private static Map<String, JavaScriptRecCallback> list = new HashMap<String, JavaScriptRecCallback>();
    public static void add (String appWebViewId, JavaScriptRecCallback javaScriptRecCallback) {
        list.put(appWebViewId, javaScriptRecCallback);
    }

    public static JavaScriptRecCallback get(String appWebViewId) {
        return list.get(appWebViewId);
    }

    public static int size() {
        return list.size();
    }
}
