/*
 * Handles the "web.dialogs" command by passing the command's own JSON to a script running inside a
 * web view. initWithJsonCoder wraps the decoded object in a command envelope and stores it in
 * message. getTargetForQuery polls for a platform WebView or, on newer API levels, an XWalkView.
 * performOperation then wraps the found view, waits for the page to be ready, runs the entry
 * function with the escaped message, and reports the parsed outcome through the callback.
 */
package com.fenrato.testingextension.automation.descriptors;

import android.os.Build;
import android.util.Log;
import android.view.View;

import com.fenrato.extensibility.WebViewAutomationExtension;
import com.fenrato.extensibility.WebViewAutomationExtensionManager;
import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.ThreadUtils;
import com.fenrato.testing.api.JavascriptException;
import com.fenrato.testing.api.UnsupportedControlException;
import com.fenrato.testing.api.WebView;
import com.fenrato.testing.api.automation.WebAutomation;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testing.api.query.QueryLink;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.automation.Descriptor;
import com.fenrato.testingextension.automation.QueryDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No parameters are required, because every key the command carries is forwarded unchanged inside
 * message.
 */
@HandlesCommand(value = "web.dialogs", requiredParams = { })
public class WebDialog extends QueryDescriptor {

    private static final String TAG = "TestStudioExtension";
    private static final boolean LOCAL_LOGD = true;
    private static void logd(String msg) {
        if (LOCAL_LOGD) {
            Log.d(TAG, msg);
        }
    }
    private static void logd(String msg, Throwable t) {
        if (LOCAL_LOGD) {
            Log.d(TAG, msg, t);
        }
    }

    // JSON key read in initWithJsonCoder; when it is absent, autoWebQuery keeps its default of
    // false.
    private final static String kAUTO_WEB_QUERY = "autoWebQuery";
    private static final long sWaitForControlTimeoutMs = 5000;

    // serialized fields
    private Boolean autoWebQuery = false;
    // Envelope text sent to the page script, built in initWithJsonCoder; it is null until that
    // method runs.
    private String message;

    public WebDialog(DependencyProvider dependencyProvider) {
        super(dependencyProvider);
    }

    // Parses a one-clause query such as {"class":"..."} into a single QueryLink and wraps it in a
    // Query; malformed JSON throws JSONException.
    private Query buildQueryFromString(String jsonQueryString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonQueryString);
        JSONCoder jsonCoder = new JSONCoder(mDependencyProvider, jsonObject);

        QueryLink queryLink = new QueryLink(mDependencyProvider);
        queryLink.initWithJsonCoder(jsonCoder);

        List<QueryLink> queryList = new ArrayList<QueryLink>();
        queryList.add(queryLink);

        return new Query(mDependencyProvider, queryList);
    }

    @Override
    public Query getTargetForQuery(long timeout) throws JSONException, ClassNotFoundException {
        // create query for android.webkit.WebView
        List<Query> queryList = new ArrayList<Query>();
        queryList.add(buildQueryFromString("{\"class\":\"android.webkit.WebView\"}"));

        // XWalkView is only a candidate from API 14 on, so below that the list holds one query and
        // queryIndex stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // create query for org.xwalk.core.XWalkView
            queryList.add(buildQueryFromString("{\"class\":\"org.xwalk.core.XWalkView\"}"));
        }

        // poll the candidate queries until one exists; null once the timeout elapses
        long elapsedTime = 0;
        int queryIndex = 0;
        // Each pass checks one candidate and then sleeps 100 ms, so a timeout of 1000 gives 11
        // checks (at 0, 100, … 1000). A negative timeout checks nothing and returns null.
        while (elapsedTime <= timeout) {
            if (queryList.get(queryIndex).exists())
                return queryList.get(queryIndex);

            queryIndex++;
            // Wraps back to the first candidate so the candidates are tried in turn until the time
            // runs out.
            if (queryIndex > queryList.size() - 1)
                queryIndex = 0;

            try {
                final long waitTimeMs = 100;
                Thread.sleep(waitTimeMs);
                elapsedTime += waitTimeMs;
            } catch (InterruptedException e) {
                logd("Interrupted while waiting for control to appear");
                // Interruption ends polling early, and the method falls through to return null.
                break;
            }
        }

        return null;
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeForJavascript(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped so the added escape characters are not
        // doubled again; a'b\c becomes a\'b\\c.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    protected void performOperation(final Query updatedQuery, final Descriptor.Callback callback) {
        // The message is placed inside a single-quoted literal, so any single quote in the JSON
        // values must be escaped to keep the call well formed.
        String javascriptString =
                "__telerikMobileAgentExecute('" + escapeForJavascript(message) + "');";

        View uiElement = updatedQuery.evaluateQuery();

        WebAutomation.WebViewWrapper wrapper = null;

        // An extension registered for this view type can supply its own wrapper; if there is no
        // extension, or it returns null, the standard WebView builder is used.
        WebViewAutomationExtension extension =
                mDependencyProvider.getSingleton(WebViewAutomationExtensionManager.class)
                        .getExtensionForView(uiElement);

        if (extension != null)
            wrapper = extension.createWithFindable(updatedQuery);

        if (wrapper == null)
            wrapper = mDependencyProvider.get(WebView.Builder.class).createWithFindable(updatedQuery);

        WebAutomation webAutomation = mDependencyProvider.getSingleton(WebAutomation.class);
        ThreadUtils threadUtils = mDependencyProvider.getSingleton(ThreadUtils.class);

        try {
            // Wait for the document to be ready
            boolean documentReady = false;
            long waitTime = 5000;
            long elapsedTime = 0;
            // Each pass sleeps 1000 ms and adds it to the counter, so up to 6 passes run before the
            // 5000 limit is passed; the script runs even if the page never became ready.
            while (!documentReady && elapsedTime <= waitTime) {
                try {
                    final long waitTimeMs = 1000;

                    threadUtils.sleep(waitTimeMs);
                    elapsedTime += waitTimeMs;

                    final String readyState = "document.readyState";
                    String readyResult = webAutomation.evaluateJavascript(wrapper, readyState);

                    // Only "interactive" or "complete" end the wait; "loading" or a null result
                    // keeps polling.
                    documentReady = readyResult != null && ("complete".equals(readyResult) || "interactive".equals(readyResult));
                } catch (InterruptedException e) {
                    Log.d(TAG, "Error performing operation.", e);
                    // On interruption the wait stops, but the script below is still run.
                    break;
                }
            }

            String resultString = webAutomation.evaluateJavascript(wrapper, javascriptString);
            // A null script result is reported as success by default.
            Result result = new Result(true, "success");

            if (resultString != null) {
                try {
                    JSONObject resultJson = new JSONObject(resultString);
                    // A JSON result is turned into a Result; text that is not JSON is reported as
                    // a failure, with the raw text as its message.
                    result = Result.createWithJSONResult(resultJson);
                }
                catch (JSONException e) {
                    Log.d(TAG, "Error parsing JSON result", e);
                    result = new Result(false, resultString);
                }
            }

            callback.reportResult(result);
        } catch (JavascriptException e) {
            logd("Error executing javascript", e);

            String errorMessage = "Error executing script: " + e.getMessage();
            callback.reportResult(new Result(false, errorMessage));
        } catch (UnsupportedControlException e) {
            // This is the failure reported when the wrapper cannot drive the found view.
            callback.reportResult(new Result(false, "Query did not find web browser control"));
        }
    }

    @Override
    public void initWithJsonCoder(JSONCoder jsonCoder) {
        super.initWithJsonCoder(jsonCoder);

        if (jsonCoder.hasValueForKey(kAUTO_WEB_QUERY)) {
            autoWebQuery = jsonCoder.decodeBooleanForKey(kAUTO_WEB_QUERY);
        }

        // Takes the whole encoded object, including the fields the base class reads. For example,
        // {"a":1} becomes {"data":{"cmd":"web.dialogs","params": {"a":1}}}.
        message = jsonCoder.getEncodedObject().toString();

        message = "{\"data\":{\"cmd\":\"web.dialogs\",\"params\": " + message + "}}";
        System.out.println(message);
    }

    @Override
    public void encodeWithJsonCoder(JSONCoder jsonCoder) {
        super.encodeWithJsonCoder(jsonCoder);
    }
}
