/*
 * Stand-in for the page shown in a WebView: no page script runs here. It keeps every script that
 * the agent evaluates or loads into the page, and answers the agent's requests
 * (_tsLib.executeRequest) through the ValueCallback of evaluateJavascript, as a page's evaluation
 * does: "document.readyState" with "complete", and any other request with the answer that the
 * session gives for a fragment of its script. A request that has no answer is never answered. An
 * event of the page reaches the recorder through the page's _tsRecCallbacks interface.
 */
package com.fenrato.stubs;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.fenrato.testing.api.JavaScriptRecCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(WebView.class)
public class ShadowWebPage extends ShadowWebView {
    private static final Pattern REQUEST = Pattern.compile("^_tsLib\\.executeRequest\\('([^']*)', '(.*)'\\);$", Pattern.DOTALL);
    private static final Pattern SUBSCRIBE = Pattern.compile("MobileAgentSubscribe\\(\\\\?'(.*?)\\\\?'\\)");
    private static final Map<String, String> sAnswers = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    private final List<String> mScripts = Collections.synchronizedList(new ArrayList<String>());
    private volatile String mSubscription;

    /**
     * From now on the page answers a request whose script holds fragment with answer, the JSON
     * of what the request evaluates to; an object with "error" is the page's error.
     */
    public static void answer(String fragment, String answer) {
        sAnswers.put(fragment, answer);
    }

    /**
     * The page reports one of its events, the JSON that the page agent sends, to its recorder.
     */
    public static void reportEvent(WebView webView, String event) {
        ShadowWebPage page = Shadow.extract(webView);
        ((JavaScriptRecCallback) page.getJavascriptInterface("_tsRecCallbacks")).rawValue(event, page.mSubscription);
    }

    /**
     * Every script that was evaluated or loaded into the page, in order.
     */
    public static List<String> scripts(WebView webView) {
        ShadowWebPage page = Shadow.extract(webView);
        synchronized (page.mScripts) {
            return new ArrayList<>(page.mScripts);
        }
    }

    @Implementation
    protected void loadUrl(String url) {
        super.loadUrl(url);
        received(url);
    }

    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        received(script);
        Matcher request = REQUEST.matcher(script);
        String answer = request.matches() ? answerFor(request.group(2)) : null;
        // A WebView always calls back with the script's result, "null" at least. Here only a
        // request that has an answer gets a call.
        if (callback == null || answer == null) {
            return;
        }
        try {
            JSONObject response = new JSONObject().put("requestId", request.group(1));
            Object value = new JSONTokener(answer).nextValue();
            if (value instanceof JSONObject && ((JSONObject) value).has("error")) {
                response.put("error", ((JSONObject) value).getJSONObject("error").optString("Description"));
            } else {
                response.put("responseValue", value);
            }
            new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(response.toString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException("The page's answer is no JSON: " + answer, e);
        }
    }

    private void received(String script) {
        mScripts.add(script);
        Matcher subscribe = SUBSCRIBE.matcher(script);
        if (subscribe.find()) {
            mSubscription = subscribe.group(1);
        }
    }

    private static String answerFor(String toEval) {
        if (toEval.equals("document.readyState")) {
            return "\"complete\"";
        }
        synchronized (sAnswers) {
            for (Map.Entry<String, String> answer : sAnswers.entrySet()) {
                if (toEval.contains(answer.getKey())) {
                    return answer.getValue();
                }
            }
        }
        return null;
    }
}
