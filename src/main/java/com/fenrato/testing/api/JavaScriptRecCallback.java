/*
 * Bridge object whose rawValue method is annotated for calls from WebView JavaScript. Each value
 * it receives is logged and forwarded, together with its name, to the one JavaCallback currently
 * registered, if any.
 */
package com.fenrato.testing.api;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptRecCallback {

    public interface JavaCallback {
        void callback (String returnValue, String name);
        void notifyReSubscribe(android.webkit.WebView webView);
    }

    private JavaCallback callback;

    public JavaCallback getCallback() {
        return callback;
    }

    public void registerCallback (JavaCallback callback) {
        this.callback = callback;
    }

    public void unRegisterCallback () {
        this.callback = null;
    }

	@JavascriptInterface
    public void rawValue(String value, String name) {
        Log.d("JavaScriptRecCallback", "returnValue: '" + value + "'");

        // The field is read once into a local, so an unregister on another thread between the null
        // check and the call cannot lead to a call on null.
        JavaCallback callback = this.callback;
        if (callback != null) {
            callback.callback(value, name);
        }

        // The callback has already received the raw string by this point. Parsing it as a JSON
        // object only adds a debug log when the value is not one.
        try {
            new JSONObject(value);
        } catch (JSONException e) {
            Log.d("JavaScriptRecCallback", "Unable to parse JSON return value", e);
        }
    }
}
