/*
 * Sends an automation message into a web page hosted in a native control and reports the script's
 * reply. initWithJsonCoder turns the whole incoming message into JSON text, renaming webCommand
 * keys to data. performOperation escapes that text into a script call and wraps the found view
 * through a matching WebViewAutomationExtension or a plain WebView. It then waits for
 * document.readyState and evaluates the call. getTargetForQuery either defers to QueryDescriptor
 * or, when autoWebQuery is set, polls built-in class queries for known web controls.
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
import com.fenrato.testingextension.automation.QueryDescriptor;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@HandlesCommand(requiredParams = {"query"},
    value = "automateWeb")
public class NewAutomateWebDescriptor extends QueryDescriptor {


    private static final String TAG = "TestStudioExtension";
    private static final boolean LOCAL_LOGD = true;

    private static void logd(String s) {
        if (LOCAL_LOGD) {
            Log.d(TAG, s);
        }
    }

    private static void logd(String s, Throwable t) {
        if (LOCAL_LOGD) {
            Log.d(TAG, s, t);
        }
    }

    // Limits the readiness polling in performOperation; the control lookup uses whatever timeout
    // the caller passes to getTargetForQuery.
    private static final long sWaitForControlTimeoutMs = 5000;
    public NewAutomateWebDescriptor(DependencyProvider dependencyProvider) { super(dependencyProvider);}

    // JSON text of the whole decoded message, set by initWithJsonCoder and escaped in place by
    // performOperation.
    private String message;
    // Boxed Boolean that is false by default; only an explicit autoWebQuery key in the message
    // changes it.
    private Boolean autoWebQuery = false;

    // Wraps one class-matching link decoded from JSON text into a single-link Query; malformed
    // text throws JSONException to the caller.
    private Query buildQueryFromString(String queryJSON) throws JSONException {
        JSONObject jobj = new JSONObject(queryJSON);
        JSONCoder coder = new JSONCoder(mDependencyProvider, jobj);
        QueryLink link = new QueryLink(mDependencyProvider);
        link.initWithJsonCoder(coder);
        ArrayList<QueryLink> queryArray = new ArrayList<QueryLink>();
        queryArray.add(link);
        return new Query(mDependencyProvider, queryArray);
    }

    @Override
    public Query getTargetForQuery(long timeoutMilliseconds) throws JSONException, ClassNotFoundException {
        // if autoWebQuery is off, just use the default behavior: leave up to users to create custom
        // queries
        if (!autoWebQuery) {
            return super.getTargetForQuery(timeoutMilliseconds);
        }

        // Loop for a total time of timeout ms. iterate between known web control's queries.
        ArrayList<Query> queries = new ArrayList<Query>();
        // WebView
        queries.add(buildQueryFromString("{\"class\":\"android.webkit.WebView\"}"));
        // XWalkView supported for API >= 14
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            queries.add(buildQueryFromString("{\"class\":\"org.xwalk.core.XWalkView\"}"));
        }
        // Example: with a 5000 ms timeout and 100 ms sleeps, checks run at 5000, 4900 and so on
        // down to 0 ms left, 51 in all. When both queries are present they alternate, so each
        // control type is tried about every 200 ms.
        int currentQueryIndex = 0;
        long timeoutLeft = timeoutMilliseconds;
        long sleepTimeMs = 100;

        while(timeoutLeft >= 0) {
            Query currentQuery = queries.get(currentQueryIndex);
            // The first query whose control exists is returned; when both would match, list order
            // decides.
            if (currentQuery.exists()) {
                return currentQuery;
            }
            currentQueryIndex++;
            // Wraps the index back to zero after the last query, so the queries are tried
            // round-robin.
            if (currentQueryIndex > queries.size() - 1) {
                currentQueryIndex = 0;
            }
            try {
                Thread.sleep(sleepTimeMs);
                timeoutLeft -= sleepTimeMs;
            }
            catch(InterruptedException e) {
                logd("Interrupted while waiting for control to appear");
                break;
            }

        }

        // Reached on timeout or on interrupt; either way the caller gets null rather than an
        // exception.
        return null;
    }

    @Override
    protected void performOperation(Query query, Callback callback) {
        // Backslashes, then single quotes, are escaped because the message is embedded in a
        // single-quoted JS string literal, which then gives back the JSON text as it is.
        message = message.replace("\\",  "\\\\");
        message = message.replace("'",  "\\'");
        // Example: message {"data":"it's"} becomes ('{"data":"it\'s"}'). Escaping backslashes
        // before quotes keeps the backslashes added for quotes from being doubled.
        String automationMessage = "__telerikMobileAgentExecute('" + message + "');";
        // The view is only used to choose an extension; the wrappers themselves are built from the
        // query.
        View view = query.evaluateQuery();
        WebViewAutomationExtensionManager extensionManager = mDependencyProvider.getSingleton(WebViewAutomationExtensionManager.class);
        WebViewAutomationExtension extension = extensionManager.getExtensionForView(view);
        WebAutomation.WebViewWrapper webView = null;
        if (extension != null) {
            webView = extension.createWithFindable(query);
        }
        // if no wrapper is found or extension is not found, use a regular webkit webview wrapper
        if (webView == null) {
            WebView.Builder webViewBuilder = mDependencyProvider.get(WebView.Builder.class);
            webView = webViewBuilder.createWithFindable(query);
        }
        WebAutomation automation = mDependencyProvider.getSingleton(WebAutomation.class);
        ThreadUtils utils = mDependencyProvider.getSingleton(ThreadUtils.class);
        try {
            // Wait until document.readystate is 'interactive' or 'complete', meaning html has been parsed
            long timeWaitedMS = 0;
            boolean pageLoadFinished = false;
            do {
                try {
                    // The counter advances by the time slept, so polling ends after about the
                    // 5000 ms limit.
                    utils.sleep(1000);
                    // wait until readiness changes
                    timeWaitedMS += 1000;
                    // A JavascriptException here skips the message entirely and is reported by the
                    // outer catch.
                    String readyState = automation.evaluateJavascript(webView, "document.readyState");
                    if ("complete".equals(readyState) || "interactive".equals(readyState)) {
                        pageLoadFinished = true;
                    }
                }
                catch(InterruptedException e) {
                    logd("Error performing operation.", e);
                    break;
                }
            } while(!pageLoadFinished && timeWaitedMS <= NewAutomateWebDescriptor.sWaitForControlTimeoutMs);

            // Example: a page that never becomes ready is checked with the counter at 1000 through
            // 6000 ms, six checks, since 5000 still passes the test. The message then runs anyway.
            String result = automation.evaluateJavascript(webView, automationMessage);
            Result commandResult = new Result(true, "success");
            // A null reply counts as success; valid JSON is turned into the Result by
            // createWithJSONResult, and other text becomes a failure with that text as its
            // message.
            if (result != null) {
                try {
                    JSONObject resultJSON = new JSONObject(result);
                    commandResult = Result.createWithJSONResult(resultJSON);
                } catch (JSONException e) {
                    logd("Error parsing JSON result", e);
                    commandResult = new Result(false, result);
                }
            }
            callback.reportResult(commandResult);
        }
        catch(JavascriptException e) {
            logd("Error executing javascript", e);
            callback.reportResult(new Result(false, "Error executing script: " + e.getMessage()));
        }
        catch(UnsupportedControlException e){
            callback.reportResult(new Result(false, "Query did not find web browser control"));
        }
    }

    private final static String kAUTO_WEB_QUERY = "autoWebQuery";

    @Override
    public void initWithJsonCoder(JSONCoder coder) {
        super.initWithJsonCoder(coder);
        // The single-argument decode is only called when the key exists; otherwise the default
        // false stays.
        if (coder.hasValueForKey(kAUTO_WEB_QUERY)) {
            this.autoWebQuery = coder.decodeBooleanForKey(kAUTO_WEB_QUERY);
        }
        JSONObject object = coder.getEncodedObject();
        String objectJSON = object.toString();
        // A plain text replacement, so every "webCommand": key is renamed at any nesting depth.
        objectJSON = (objectJSON.replace("\"webCommand\":", "\"data\":"));
        this.message = objectJSON;
    }

    @Override
    public void encodeWithJsonCoder(JSONCoder coder) {
        super.encodeWithJsonCoder(coder);
    }
}
