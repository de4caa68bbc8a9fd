/*
 * Highlights an element on screen through AnnotationService, or clears the highlight.
 * performOperation(Callback) picks one path from the decoded fields. Cancel clears and succeeds.
 * An identifier with a host identifier runs a highlight script inside that web view. An identifier
 * alone is decoded to a numeric id and looked up through ElementAutomation. Otherwise the
 * inherited query is resolved with a wait. A found native view has its visible rectangle
 * highlighted, while a missing one clears the overlay and reports failure. initWithJsonCoder must
 * run first, since it sets cancel, identifier and hostIdentifier.
 */
package com.fenrato.testingextension.automation.descriptors;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.ThreadUtils;
import com.fenrato.testing.annotations.AnnotationService;
import com.fenrato.testing.api.JavascriptException;
import com.fenrato.testing.api.UnsupportedControlException;
import com.fenrato.testing.api.WebView;
import com.fenrato.testing.api.automation.ElementAutomation;
import com.fenrato.testing.api.automation.WebAutomation;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.automation.QueryDescriptor;

import org.json.JSONException;
import org.json.JSONObject;

@HandlesCommand(requiredParams = {},
    value = "ctrl.highlightElement")
public class HighlightElementDescriptor extends QueryDescriptor {
    public HighlightElementDescriptor(DependencyProvider dependencyProvider) { super(dependencyProvider);}

    private static final String TAG = "TestStudioExtension";
    private static final boolean LOCAL_LOGD = true;

    // Both logd overloads write under TAG only while LOCAL_LOGD is set, which it always is here.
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

    // Decoded with a false default, so the highlight is only cleared when the message asks for it.
    private boolean cancel = false;
    private String identifier;
    // Non-null only when the element lives inside a web view; it names that web view for
    // WebView.Builder.
    private String hostIdentifier;

    @Override
    protected void performOperation(Callback callback) {
        AnnotationService annService = mDependencyProvider.getSingleton(AnnotationService.class);
        // Cancel is checked first, so it wins over any identifier or query in the same message.
        if (cancel) {
            annService.clear();
            callback.reportResult(Result.SuccessfulResult());
            return;
        }
        Query query = null;
        View view = null;
        if (identifier != null) {
            // Webview is inside
            if (hostIdentifier != null) {
                // Clearing first removes any native highlight before the page draws its own.
                annService.clear();
                // highlight inside webview and return
                highlightElementInWebView(callback);
                return;
            }
            // An empty identifier keeps id 0; "42" gives 42, and Integer.decode also accepts hex
            // such as "0x2A".
            int id = 0;
            try {
                if (!TextUtils.isEmpty(identifier)) {
                    id = Integer.decode(identifier);
                }
                ElementAutomation elementAutomation = mDependencyProvider.getSingleton(ElementAutomation.class);
                view = elementAutomation.findViewByIdentifier(id);
            }
            catch(Exception e) {
                // A bad id or a failed lookup is only logged; view stays null, so the method
                // reports "Unable to find specified element." below.
                logd(e.getMessage());
            }

        } else if (this.query != null) {
            try {
                // Unlike the identifier path, a failure to resolve the query is reported at once
                // with the exception message.
                query = getTargetForQuery(sWaitForControlTimeoutMs);
            }
            catch(Exception e) {
                callback.reportResult(new Result(false, e.getMessage()));
                return;
            }
            view = query.evaluateQuery();
        }
        if (view != null) {
            Rect locationOnScreen = new Rect();
            // getGlobalVisibleRect fills in the rectangle of the view's visible part; its integer
            // edges are copied into the RectF given to highlightRect.
            view.getGlobalVisibleRect(locationOnScreen, new Point());
            annService.highlightRect(new RectF(locationOnScreen.left, locationOnScreen.top, locationOnScreen.right, locationOnScreen.bottom));
            callback.reportResult(Result.SuccessfulResult());
        }
        else {
            // Also reached when neither an identifier nor a query was given.
            annService.clear();
            callback.reportResult(new Result(false, "Unable to find specified element."));
        }
    }

    // Runs on the caller's thread and reports exactly once: a Result built from the script's JSON,
    // a success when the script returns null, or a failure for non-JSON text or a script error.
    private void highlightElementInWebView(Callback callback) {
        // use the identifier to highlight the operation on webpage
        // NOTE: a numeric id of the element is passed as a number, any other id as a string literal
        String script = "__telerikMobileAgentHighlight(" + toScriptArgument(identifier) + ");";
        // create the webView automation from dependency provider
        WebView.Builder webViewBuilder = mDependencyProvider.get(WebView.Builder.class);
        WebView webView = webViewBuilder.createWithIdentifier(hostIdentifier);
        WebAutomation automation = mDependencyProvider.getSingleton(WebAutomation.class);
        // get thread utility from dependency provider
        ThreadUtils utils = mDependencyProvider.getSingleton(ThreadUtils.class);
        try {
            // Wait until document.readystate is 'interactive' or 'complete', meaning html has been parsed
            long timeWaitedMS = 0;
            boolean pageLoadFinished = false;
            // time out waiting 3 seconds for the page to become ready
            final long timeoutMS = 3000;
            // An interrupt only stops the waiting, and the script still runs; a
            // JavascriptException from the readiness check skips the rest and is reported by the
            // outer catch.
            do {
                try {
                    // Each pass sleeps 1000 ms and adds it to the counter, so the 3000 ms limit
                    // allows up to four checks, about four seconds.
                    utils.sleep(1000);
                    timeWaitedMS += 1000;
                    String readyState = automation.evaluateJavascript(webView, "document.readyState");
                    if ("complete".equals(readyState) || "interactive".equals(readyState)) {
                        pageLoadFinished = true;
                    }
                }
                catch(InterruptedException e) {
                    logd("Error performing operation.", e);
                    break;
                }
            } while(!pageLoadFinished && timeWaitedMS <= timeoutMS);
            // The script runs even when the page never reported itself ready within the wait.
            String result = automation.evaluateJavascript(webView, script);
            Result commandResult = new Result(true, "success");
            if (result != null) {
                try {
                    JSONObject resultJSON = new JSONObject(result);
                    commandResult = Result.createWithJSONResult(resultJSON);
                } catch (JSONException e) {
                    logd("Error parsing JSON result", e);
                    // Text that is not JSON becomes the failure message as it is.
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

    // Formats the identifier as a script argument. Null or empty gives "", so the call has no
    // argument. " 42 " is trimmed and decoded as a long to 42, and "0x10" gives 16. Anything else,
    // such as btn, becomes the JSON-quoted string "btn".
    private static String toScriptArgument(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            return String.valueOf(Long.decode(value.trim()));
        }
        catch(NumberFormatException e) {
            return JSONObject.quote(value);
        }
    }

    @Override
    public void initWithJsonCoder(JSONCoder coder) {
        super.initWithJsonCoder(coder);
        // All three keys are optional; their defaults select the query path.
        this.cancel = coder.decodeBooleanForKey(kCANCEL, false);
        this.identifier = coder.decodeStringForKey(kIDENTIFIER, null);
        this.hostIdentifier = coder.decodeStringForKey(kHOST_IDENTIFIER, null);
    }

    @Override
    public void encodeWithJsonCoder(JSONCoder coder) {
        super.encodeWithJsonCoder(coder);
    }

    // the element is resolved in performOperation(Callback)
    @Override
    protected void performOperation(Query query, Callback callback) {
    }

    private final static String kIDENTIFIER = "identifier";
    private final static String kHOST_IDENTIFIER = "hostIdentifier";
    private final static String kCANCEL = "cancel";
}
