/*
 * Answers ctrl.getElements with a JSON description of the screen's elements. With no identifier
 * parameter the description comes from ElementAutomation. With an identifier, a web view is built
 * for it, polled until its document is ready or about 2.5 seconds pass, and then asked for its
 * elements by a page script. Either description is wrapped in a success envelope and returned as a
 * LargeResult built with the instrumentation context. Errors become unsuccessful Results carrying
 * the exception message.
 */
package com.fenrato.testingextension.automation.ctrl;

import android.app.Instrumentation;
import android.content.Context;
import android.util.Log;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.ThreadUtils;
import com.fenrato.testing.api.ActivityWatcher;
import com.fenrato.testing.api.JavascriptException;
import com.fenrato.testing.api.StorageUtils;
import com.fenrato.testing.api.UnsupportedControlException;
import com.fenrato.testing.api.WebView;
import com.fenrato.testing.api.automation.ElementAutomation;
import com.fenrato.testing.api.automation.WebAutomation;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.automation.Descriptor;

import org.json.JSONException;
import org.json.JSONObject;

@HandlesCommand(requiredParams = {}, value = "ctrl.getElements")
public class CtrlGetElementsDescriptor extends Descriptor {
    // Chooses the path: null means native elements, any other value means that web view's
    // elements.
    private String identifier;

    private static final String TAG = "CtrlGetElementsDesc.";
    private static final String kIDENTIFIER = "identifier";

    public CtrlGetElementsDescriptor(DependencyProvider dependencyProvider) {
        super(dependencyProvider);
    }

    @Override
    protected void performOperation(Callback callback) {
        // Any exception from either path is caught here and reported once as an unsuccessful
        // Result with the exception's message.
        try {
            Result result;
            if (identifier != null) {
                result = getElementsFromWebView();
            } else {
                JSONObject returnParams = mDependencyProvider.getSingleton(ElementAutomation.class).getElements();
                result = new Result.LargeResult(mDependencyProvider.getSingleton(Instrumentation.class).getContext(), createResult(returnParams));
            }
            callback.reportResult(result);
        } catch (Exception e) {
            callback.reportResult(new Result(false, e.getMessage()));
        }
    }

    private Result getElementsFromWebView() {
        WebView webView = mDependencyProvider.get(WebView.Builder.class).createWithIdentifier(identifier);
        WebAutomation webAutomation = mDependencyProvider.getSingleton(WebAutomation.class);

        ThreadUtils threadUtils = mDependencyProvider.getSingleton(ThreadUtils.class);

        boolean loaded = false;
        long timeSpent = 0;

        try {
            // Sleeps before each readyState check, so the first check comes after 500 ms; checks
            // happen at 500, 1000, 1500, 2000 and 2500 ms, because 2000 still passes the loop
            // test.
            do {
                try {
                    int msToSleep = 500;
                    threadUtils.sleep(msToSleep);
                    timeSpent += msToSleep;

                    String readyState = webAutomation.evaluateJavascript(webView,
                            "document.readyState"
                    );

                    loaded = ("complete".equals(readyState) || "interactive".equals(readyState));
                } catch (InterruptedException e) {
                    // An interruption stops the waiting but not the command; the element script
                    // below still runs.
                    break;
                }
            } while (!loaded && timeSpent <= 2000);

            // Runs whether or not the page reported itself ready, so a slow page is still asked
            // for its elements after the wait.
            String value = webAutomation.evaluateJavascript(webView,
                    "javascript:__telerikMobileAgentGetElements();"
            );

            if (value != null) {
                JSONObject valueJSON;
                try {
                    valueJSON = new JSONObject(value);
                    // Only the "Params" object of the script's reply is kept; if that key is
                    // missing, the JSONException is reported like any other parse error.
                    valueJSON = valueJSON.getJSONObject("Params");
                    return new Result.LargeResult(mDependencyProvider.getSingleton(Instrumentation.class).getContext(), createResult(valueJSON));
                } catch (JSONException e) {
                    Log.d(TAG, "Error parsing JSON result", e);
                    return new Result(false, "Error parsing JSON result: " + e.getMessage());
                }
            }

        } catch (JavascriptException e) {
            Log.d(TAG, "Error executing javascript", e);
            return new Result(false, "Error executing script: " + e.getMessage());
        } catch (UnsupportedControlException e) {
            Log.d(TAG, "Error executing javascript", e);
            return new Result(false, "Query did not find web browser control");
        }

        // Reached only when the element script returns null; that null is what performOperation
        // hands to the callback.
        return null;
    }

    private Result createResult(JSONObject params) throws JSONException {
        // For params {"a":1} this builds
        // {"result":{"reason":"success","code":100},"params":{"a":1}}.
        String s = String.format("{\"result\":%s,\"params\":%s}", "{\"reason\":\"success\",\"code\":100}", params.toString());
        return Result.createWithJSONResult(new JSONObject(s));
    }

    private void logResult(String s) {
        // Uses the current activity as the Context to write the given text to a private file named
        // getElements-response.json.
        Context applicationContext = mDependencyProvider.getSingleton(ActivityWatcher.class).getCurrentActivity();
        StorageUtils.writePrivateFile(applicationContext, "getElements-response.json", s, false);
    }

    @Override
    public void initWithJsonCoder(JSONCoder parameters) {
        super.initWithJsonCoder(parameters);
        // Defaults to null when the parameters have no identifier, which selects the native path.
        identifier = parameters.decodeStringForKey(kIDENTIFIER, null);
    }
}
