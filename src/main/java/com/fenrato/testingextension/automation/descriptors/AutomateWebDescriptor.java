/*
 * Runs a scripted command inside a web page hosted in an Android web view. initWithJsonCoder wraps
 * the webCommand object in a call to a page-side agent's executeMessage and keeps an optional
 * element query taken from params. getTargetForQuery either uses the base class query or, when
 * autoWebQuery is set, polls for any web view class instead. performOperation then waits for the
 * page to load and, if asked, for the element to appear, runs the script and turns its return
 * value into a Result.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@HandlesCommand(value = "android.automateWeb", requiredParams = { "query", "webCommand" })
public class AutomateWebDescriptor extends QueryDescriptor
{	
    private static final String kWEB_COMMAND = "webCommand";
    private static final String kPARAMS = "params";
    private static final String kWEB_QUERY = "query";
    // Optional boolean flag; when true, the command's own query is ignored and the target is found
    // by polling for a web view class.
    private static final String kAUTO_WEB_QUERY = "autoWebQuery";
    
    // Element query sent to the page agent; null when params has no query array, which skips the
    // element wait.
    private JSONArray m_webQuery;
    private String m_script;
    private Boolean m_autoWebQuery = false;

    // Upper bound on the page-readiness wait in performOperation; with 500 ms steps and an
    // inclusive check, the loop polls at most eleven times, stopping at 5500 ms.
    private final static long sWaitForControlTimeoutMs = 5000;

    private final static String TAG = "TestStudioExtension";
    private final static boolean LOCAL_LOGD = true;
    private static void logd(String msg) {
        Log.d(TAG, msg);
    }
    private static void logd(String msg, Throwable tr) {
        Log.d(TAG, msg, tr);
    }

    public AutomateWebDescriptor(DependencyProvider dependencyProvider) {
		super(dependencyProvider);
	}

    // Builds a one-link Query by parsing the JSON text and decoding it into a QueryLink through
    // JSONCoder; malformed text throws JSONException.
    private Query buildQueryFromString(String queryStr) throws JSONException {
        JSONObject returnValLink = new JSONObject(queryStr);
        JSONCoder returnValCoder = new JSONCoder(mDependencyProvider, returnValLink);
        QueryLink link = new QueryLink(mDependencyProvider);
        link.initWithJsonCoder(returnValCoder);
        ArrayList<QueryLink> list = new ArrayList<QueryLink>();
        list.add(link);
        return new Query(mDependencyProvider, list);
    }

    @Override
    public Query getTargetForQuery(long timeout) throws JSONException, ClassNotFoundException {
        if (!m_autoWebQuery) {
            return super.getTargetForQuery(timeout);
        }
        // Candidates are tried one per poll in round-robin order: the platform WebView always, and
        // the XWalkView class only on API 14 and up.
        ArrayList<Query> autoQueryList = new ArrayList<Query>();
        autoQueryList.add(buildQueryFromString("{\"class\":\"android.webkit.WebView\"}"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            autoQueryList.add(buildQueryFromString("{\"class\":\"org.xwalk.core.XWalkView\"}"));
        }
        // ms counts only completed sleeps, so an interrupted sleep adds no time. With a timeout of
        // 1000 the loop makes 11 checks (ms 0 to 1000), alternating between the two classes when
        // both are listed; a negative timeout returns null at once.
        long ms = 0;
        int index = 0;
        // poll for time specified, looking for the control supplied with the command
        // to become visible
        while (ms <= timeout)
        {
            Query query = autoQueryList.get(index);
            if (query.exists())
            {
                return query;
            }
            ++index;
            if (index > autoQueryList.size() - 1) index = 0;
            try {
                Thread.sleep(100);
                ms += 100;
            } catch (InterruptedException e) {
                // ignore
                logd("Interrupted while waiting for control to appear");
            }
        }      
        // Null means no candidate appeared within the timeout.
        return null;
    }

    @Override
	protected void performOperation(final Query query, Descriptor.Callback cb) {
        // execute op and generate result
        String script = m_script;

        JSONArray webQuery = m_webQuery;
        View view = query.evaluateQuery();

        WebViewAutomationExtensionManager extensionManager = mDependencyProvider.getSingleton(WebViewAutomationExtensionManager.class);

        WebAutomation.WebViewWrapper wrapper = null;
        // A registered extension for this view type gets the first chance to wrap the query; if
        // there is none, or it returns null, the default WebView builder wraps it.
        WebViewAutomationExtension extension = extensionManager.getExtensionForView(view);
        if (extension != null) {
            wrapper = extension.createWithFindable(query);
        }

        if (wrapper == null) {
            WebView.Builder builder = mDependencyProvider.get(WebView.Builder.class);
            wrapper = builder.createWithFindable(query);
        }

        WebAutomation webAutomation = mDependencyProvider.getSingleton(WebAutomation.class);

        ThreadUtils threadUtils = mDependencyProvider.getSingleton(ThreadUtils.class);

        boolean allowContinue = false;
        boolean waitForWebQuery = webQuery != null;
        long totalWaitPeriod = 0;
        try
        {
            do {
                try
                {
                    threadUtils.sleep(500);
                    totalWaitPeriod += 500;

                    String readyState = webAutomation.evaluateJavascript(wrapper,
                                                                         "document.readyState");

                    // Both complete and interactive count as ready, so scripting can start once
                    // the document is parsed, before subresources finish loading.
                    allowContinue = "complete".equals(readyState) || "interactive".equals(readyState);
                
                    if (allowContinue && webQuery != null)
                    {
                        String elementExistsScript = String.format("app_telerik_testing_js_agent.elementExists(%s);",
                                                       webQuery.toString());

                        String elementExists = webAutomation.evaluateJavascript(wrapper, elementExistsScript);

                        // parseBoolean is true only for the text true, ignoring case, so a null or
                        // any other reply keeps the loop waiting for the element.
                        waitForWebQuery = !Boolean.parseBoolean(elementExists);
                    }
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
            } while ((!allowContinue || waitForWebQuery) && totalWaitPeriod <= sWaitForControlTimeoutMs);

            // The command script runs once the loop ends, whether the page and element became
            // ready or the wait cap was passed.
            String jsResult = webAutomation.evaluateJavascript(wrapper, script);

            Result result = new Result(true, "success");

            // A JSON object reply becomes a structured result; other text, for example 42, fails
            // to parse as an object and is stored as the value of the success result; a null reply
            // leaves the bare success result.
            if (jsResult != null)
            {
                try
                {
                    result = Result.createWithJSONResult(new JSONObject(jsResult));
                }
                catch(JSONException ex)
                {
                    result.setValue(jsResult);
                }
            }
		
            cb.reportResult(result);
        }
        catch(JavascriptException jse)
        {
            logd("Error executing javascript", jse);
            cb.reportResult(new Result(false, "Error executing script: " + jse.getMessage()));
        }
        catch(UnsupportedControlException ex)
        {
            cb.reportResult(new Result(false, "Query did not find web browser control"));
        }
	}
	
	@Override
	public void initWithJsonCoder(JSONCoder decoder) {
		super.initWithJsonCoder(decoder);

        if (decoder.hasValueForKey(kAUTO_WEB_QUERY)) {
            m_autoWebQuery = decoder.decodeBooleanForKey(kAUTO_WEB_QUERY);
        }

        JSONObject webCommandJSON = decoder.decodeJSONObjectForKey(kWEB_COMMAND);

        JSONObject params = decoder.decodeJSONObjectForKey(kPARAMS);
		// The element query is read from params.query, not from the top-level query parameter that
		// the base class uses to find the view.
		JSONArray webQuery = params != null ? params.optJSONArray(kWEB_QUERY) : null;
		
		String commandJSON = webCommandJSON.toString();
		
		// The command object is embedded as a JSON literal in the call, so the page agent receives
		// it as an object argument.
		String script = String.format("app_telerik_testing_js_agent.executeMessage(%s);", commandJSON);
		logd("web.executeScript executing script '" + script + "'");
		
		m_script = script;
		m_webQuery = webQuery;
	}
	
	@Override
	public void encodeWithJsonCoder(JSONCoder coder) {
		super.encodeWithJsonCoder(coder);
	}
}
