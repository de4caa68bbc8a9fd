/*
 * Runs a Javascript string inside an instrumented WebView and blocks the calling thread until the
 * page answers or the timeout passes. evaluateJavascript registers a PendingRequestInfo under a
 * per-instance numeric id, passes the id and the script to callJavascriptInBrowser, and waits on
 * that request's latch. The page reports back through JavascriptCallbacks.returnValue, which looks
 * up the owning wrapper in the static sPendingRequests map. returnJavascriptValue or
 * throwJavascriptException then removes the pending entry, stores the value or the error, and
 * releases the latch. The class also builds the page-side scripts and offers a helper that runs
 * work on the UI thread through a Handler.
 */
package com.fenrato.testing.api;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.ThreadUtils;
import com.fenrato.testing.api.automation.WebAutomation;
import com.fenrato.testing.api.query.Query;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only subclasses can create instances, since both constructors are protected.
 */
public class WebViewBase implements WebAutomation.WebViewWrapper {

	/**
	 * All three logging helpers write only while LOCAL_LOGD is true, and every message goes out
	 * under TAG.
	 */
	static private void logd(String toLog) {
		if (LOCAL_LOGD) {
			Log.d(TAG, toLog);
		}
	}

	static private void logw(String toLog) {
		if (LOCAL_LOGD) {
			Log.w(TAG, toLog);
		}
	}

	static private void logw(String toLog, Throwable error) {
		if (LOCAL_LOGD) {
			Log.w(TAG, toLog, error);
		}
	}

	private static final String TAG = "TSApi-WebViewBase";

	private static final boolean LOCAL_LOGD = true;

	/**
	 * split takes a regex, so the bar must be escaped, because a bare "|" is an empty alternation
	 * that matches at every position. For "x|7" the split gives ["x","7"] and "7" is returned. A
	 * key with no bar gives a one-element array, so key[1] throws ArrayIndexOutOfBoundsException.
	 */
	static private String requestIdFromWrapperKey(String wrapperKey) {
		String[] key = wrapperKey.split("\\|");
		return key[1];
	}

	/**
	 * Maps the full request key sent by the page to the wrapper that made the request, because two
	 * wrappers can hand out the same numeric id. WebView.callJavascriptInBrowser adds each entry.
	 */
	protected static final HashMap<String, WebViewBase> sPendingRequests = new HashMap<String, WebViewBase>();

	protected static final Object sLock = new Object();

	/**
	 * Milliseconds that evaluateJavascript waits for a page response, so a caller blocks for at
	 * most 3 seconds per request.
	 */
	protected static final int JAVASCRIPT_EVALUATION_TIMEOUT = 3000;

	/**
	 * Its returnValue parses the same JSON shape that the script from getBrowserSideUtils43 passes
	 * to _tsCallbacks.returnValue.
	 */
	public static class JavascriptCallbacks {

		/**
		 * Callback that receives the JSON response from any instrumented
		 * WebView. This uses the reference to the WebView and the specific
		 * request's ID to return values, since any two WebViewBase objects
		 * could be making requests at the same time with the same client-side
		 * request IDs, as each one counts its own requests.
		 * 
		 * @param jsonResponseValue
		 *            A JSONObject encoded as a String that can be one of two
		 *            possible objects:
		 *            <ul>
		 *            <li>{'requestId': [REQUEST-ID], 'responseValue': [JS-VALUE]}
		 *            that represents a succesful response from executing the
		 *            request with the given ID.</li>
		 *            <li>{'requestId': [REQUEST-ID], 'error': [ERROR-MESSAGE]}
		 *            that represents an unsuccesful response from executing the
		 *            request with the given ID.</li>
		 *            </ul>
		 * @return An empty String (because WebView expects the function to have
		 *         a String return type)
		 */
		@JavascriptInterface
		public String returnValue(String jsonResponseValue) {
			WebViewBase.logd("returnValue: '" + jsonResponseValue + "'");
			try {
				JSONObject encodedResponse = new JSONObject(jsonResponseValue);
				// getString throws JSONException when requestId is missing, so such a message is
				// logged by the catch below and dropped.
				String wrapperKey = encodedResponse.getString("requestId");
				WebViewBase targetWebView = sPendingRequests.get(wrapperKey);
				// A key that was never registered, or was already removed, is only logged, and the
				// page still receives an empty String.
				if (targetWebView == null) {
					logw("Unable to find requesting WebView by id" + wrapperKey);
					return "";
				}
				// The full key picks the wrapper, but the wrapper's own map is searched with only
				// the number part.
				String requestId = WebViewBase
						.requestIdFromWrapperKey(wrapperKey);
				// optString falls back to null only when responseValue is absent, so any response
				// without it goes to throwJavascriptException. If error is also absent, the
				// exception message is null.
				String responseValue = encodedResponse.optString("responseValue",
						null);
				if (responseValue == null) {
					targetWebView.throwJavascriptException(requestId,
							encodedResponse.optString("error", null));
				} else {
					targetWebView.returnJavascriptValue(requestId, responseValue);
				}
			} catch (JSONException jsex) {
				logw("Unable to parse JSON return value", jsex);
			}
			return "";
		}

	};

	/**
	 * State for one request in flight. The callback thread sets either responseValue or exception
	 * and then counts the latch down, and the waiting thread reads them after await returns.
	 */
	protected static class PendingRequestInfo {

		CountDownLatch latch;

		String responseValue;

		JavascriptException exception;

	}

	/**
	 * Pending requests of this instance, keyed by numeric id and guarded by mLock.
	 * evaluateJavascript adds an entry, and the first response for that id removes it.
	 */
	protected HashMap<Integer, PendingRequestInfo> mRequestInfos = new HashMap<Integer, PendingRequestInfo>();

	/**
	 * getAndIncrement hands out 1, 2, 3 and so on, so concurrent callers on one instance never
	 * share an id.
	 */
	protected AtomicInteger mRequestId = new AtomicInteger(1);

	private final Object mLock = new Object();

	protected final DependencyProvider mDependencyProvider;

	protected Query mQuery;

	/**
	 * Builds a wrapper located through a Query, and identifier stays null.
	 */
	protected WebViewBase(final DependencyProvider dependencyProvider, Query query) {
		mDependencyProvider = dependencyProvider;
		mQuery = query;
	}

	protected String identifier;
	
	/**
	 * Builds a wrapper named by identifier, and mQuery stays null.
	 */
	protected WebViewBase(final DependencyProvider dependencyProvider, String identifier) {
		mDependencyProvider = dependencyProvider;
		this.identifier = identifier;
	}

	@Override
	public String evaluateJavascript(String rawToEvaluate)
			throws JavascriptException, UnsupportedControlException {
		// The thread check only chooses the log message, and the method blocks the same way on
		// either thread.
		if (mDependencyProvider.getSingleton(ThreadUtils.class)
				.executingOnUIThread()) {
			logd("callJavascript() called from UI thread");
		} else {
			logd("callJavascript() called from background thread");
		}

		// A count of one lets a single countDown from the callback thread release the wait.
		final CountDownLatch latch = new CountDownLatch(1);

		final PendingRequestInfo requestInfo = new PendingRequestInfo();

		int currentRequestId = mRequestId.getAndIncrement();

		requestInfo.latch = latch;

		// Under mLock, as retrievePendingRequestInfo removes entries under it.
		synchronized (mLock) {
			mRequestInfos.put(currentRequestId, requestInfo);
		}

		// The entry is registered before the script is sent, so even an immediate response finds
		// it. Sending first could let the response arrive before the put and be dropped as
		// unknown.
		callJavascriptInBrowser(Integer.toString(currentRequestId), rawToEvaluate);

		try {
			// await returns false when 3000 ms pass without a countDown, and the caller then gets
			// an empty String rather than an exception.
			if (!latch.await(JAVASCRIPT_EVALUATION_TIMEOUT,
					TimeUnit.MILLISECONDS)) {
				logw("Timed out attempting to evaluate Javascript: "
						+ rawToEvaluate);
				return "";
			}
		} catch (InterruptedException e) {
			logw("Thread interrupted while waiting for response from browser");
			// The interrupt is kept, and the missing response is reported as an error.
			Thread.currentThread().interrupt();
			throw JavascriptException.createWithMessage("Thread interrupted while waiting for response from browser");
		}

		// Fields that the callback thread wrote before countDown are visible here, because
		// countDown happens-before a successful await.
		if (requestInfo.exception != null)
			throw requestInfo.exception;
		else
		{
			
			return requestInfo.responseValue;
		}
	}

	/**
	 * Runs on the thread that delivered the page's callback. requestId is the number part of the
	 * wrapper key, so "7" becomes 7, and a part that is not a number makes parseInt throw
	 * NumberFormatException.
	 */
	void returnJavascriptValue(String requestId, String returnValue) {
		logd("Request " + requestId + " returned value " + returnValue);
		PendingRequestInfo requestInfo = retrievePendingRequestInfo(Integer
				.parseInt(requestId));
		// Null means this id was never registered here or was already answered, so a second
		// response for the same id is ignored.
		if (requestInfo == null) {
			logw("Unable to find request info matching request id " + requestId);
			return;
		}
		requestInfo.responseValue = returnValue;
		// The value is stored before countDown, so the waiting thread sees it once it wakes.
		requestInfo.latch.countDown();
	}

	void throwJavascriptException(String requestId, String message) {
		logd("throwJavascriptException(" + requestId + ", " + message + ")");
		PendingRequestInfo requestInfo = retrievePendingRequestInfo(Integer
				.parseInt(requestId));
		if (requestInfo == null) {
			logw("Unable to find request info matching request id " + requestId);
			return;
		}
		// The page's message becomes the exception that evaluateJavascript throws on the waiting
		// thread.
		requestInfo.exception = JavascriptException
				.createWithMessage(message);
		requestInfo.latch.countDown();
	}

	/**
	 * The get and the remove happen as one step under mLock, so when two responses race for one
	 * id, only one gets the entry and the other gets null.
	 */
	private PendingRequestInfo retrievePendingRequestInfo(Integer requestId) {
		synchronized (mLock) {
			PendingRequestInfo requestInfo = mRequestInfos.get(requestId);
			mRequestInfos.remove(requestId);
			return requestInfo;
		}
	}

	/**
	 * Returns the agent script to inject into the page.
	 * 
	 * @return Javascript to insert into the page at the right level of the DOM.
	 */
	protected final String getBrowserSideExtension(Context context) {
		logd("JS insrted");

		return TestStudioAndroidAgent.getScript();
	}
	
	/**
	 * Builds a page script that defines window._tsLib only if it is missing, so a second injection
	 * keeps the first copy. executeRequest evaluates toEval and passes {requestId, responseValue}
	 * or {requestId, error} as JSON text to _tsCallbacks.returnValue.
	 */
	protected String getBrowserSideUtils43()
	{
		// The result goes out as responseValue when it is null, has a result field, or has neither
		// result nor error. A result with an error field sends only error.Description, so
		// {error:{Code:200,Description:"Element not found!"}} sends the error "Element not
		// found!". A thrown error sends err.toString().
		return"if (!window._tsLib) {\n"
					+ "window._tsLib = {\n"
					+ "\texecuteRequest : function (requestId, toEval) {\n"
							+ "\t\ttry {\n"
							+ "\t\t\t//                      console.log('Got request with id ' + requestId);\n"
							+ "\t\t\t//                      console.log('Evaluating ' + toEval);\n"
							+ "\t\t\tvar responseValue = eval(toEval);\n"
							+ "\t\t\t//                      console.log(Evaluating ' toEval + ');\n"
							+ "\t\t\t//{\"result\":{\"Code\":100,\"Reason\":\"\"},\"params\":{\"scriptResult\":true}}\n"
							+ "\t\t\t//{\"error\":{\"Code\":200,\"Description\":\"Element not found!\"},\"params\":{\"scriptResult\":true}}\n"
							+ "\t\t\t//((typeof responseValue[\"result\"].Code !== 'undefined') && responseValue[\"result\"].Code !== null)\n"
							+ "\t\t\tconsole.log('Got responseValue ' + JSON.stringify(responseValue));\n"
							+ "\t\t\tif (responseValue == null || typeof responseValue[\"result\"] !== 'undefined') {\n"
							+ "\t\t\t\tvar response = {\n"
							+ "\t\t\t\t\t\trequestId : requestId,\n"
							+ "\t\t\t\t\t\tresponseValue : responseValue\n"
							+ "\t\t\t\t};\n"
							+ "\t\t\t\tconsole.log('Returning encoded response: ' + JSON.stringify(response));\n"
							+ "\t\t\t\tencodedResponse = JSON.stringify(response);\n"
							+ "\t\t\t\t// Looks like WebView already JSON-encodes the thing you return\n"
							+ "\t\t\t\treturn _tsCallbacks.returnValue(encodedResponse);\n"
							+ "\t\t\t} else if((typeof responseValue[\"error\"] !== 'undefined')){\n"
							+ "\t\t\t\tencodedResponse = JSON.stringify({\n"
							+ "\t\t\t\t\t\trequestId : requestId,\n"
							+ "\t\t\t\t\t\terror : responseValue[\"error\"].Description\n"
							+ "\t\t\t\t\t});\n"
							+ "\t\t\t\t//                      console.log('Returning encoded response: ' + encodedResponse);\n"
							+ "\t\t\t\t// Looks like WebView already JSON-encodes the thing you return\n"
							+ "\t\t\t\treturn _tsCallbacks.returnValue(encodedResponse);\n"
							+ "\t\t\t} else {\n"
							+ "\t\t\t\tvar response = {\n"
							+ "\t\t\t\t\trequestId : requestId,\n"
							+ "\t\t\t\t\tresponseValue : responseValue\n"
							+ "\t\t\t\t};\n"
							+ "\t\t\t\t//                      \"console.log('Returning encoded response: ' + JSON.stringify(response));\" +\n"
							+ "\t\t\t\tencodedResponse = JSON.stringify(response);\n"
							+ "\t\t\t\t// Looks like WebView already JSON-encodes the thing you return\n"
							+ "\t\t\t\treturn _tsCallbacks.returnValue(encodedResponse);\n"
							+ "\t\t\t}\n"
							+ "\t\t} catch (err) {\n"
							+ "\t\t\t//                      console.log('error handling request: ' + err.toString());\n"
							+ "\t\t\t//                      console.log(error.stack);\n"
							+ "\t\t\tencodedResponse = JSON.stringify({\n"
							+ "\t\t\t\t\trequestId : requestId,\n"
							+ "\t\t\t\t\terror : err.toString()\n"
							+ "\t\t\t\t});\n"
							+ "\t\t\t//                      console.log('Returning encoded response: ' + encodedResponse);\n"
							+ "\t\t\t// Looks like WebView already JSON-encodes the thing you return\n"
							+ "\t\t\treturn _tsCallbacks.returnValue(encodedResponse);\n"
							+ "\t\t}\n"
							+ "\t}\n"
							+ "};\n"
							+ "};";
	}

	/**
	 * Evaluates and classifies results the same way as getBrowserSideUtils43. Instead of calling
	 * _tsCallbacks, executeRequest returns the response object, rebuilt with JSON.parse, to
	 * whatever called it.
	 */
	protected String getBrowserSideUtils44()
	{
		return"if (!window._tsLib) {\n"
				+ "window._tsLib = {\n"
				+ "\texecuteRequest : function (requestId, toEval) {\n"
						+ "\t\ttry {\n"
						+ "\t\t\t//                      console.log('Got request with id ' + requestId);\n"
						+ "\t\t\t//                      console.log('Evaluating ' + toEval);\n"
						+ "\t\t\tvar responseValue = eval(toEval);\n"
						+ "\t\t\t//                      console.log(Evaluating ' toEval + ');\n"
						+ "\t\t\t//{\"result\":{\"Code\":100,\"Reason\":\"\"},\"params\":{\"scriptResult\":true}}\n"
						+ "\t\t\t//{\"error\":{\"Code\":200,\"Description\":\"Element not found!\"},\"params\":{\"scriptResult\":true}}\n"
						+ "\t\t\t//((typeof responseValue[\"result\"].Code !== 'undefined') && responseValue[\"result\"].Code !== null)\n"
						+ "\t\t\tconsole.log('Got responseValue ' + JSON.stringify(responseValue));\n"
						+ "\t\t\tif (responseValue == null || typeof responseValue[\"result\"] !== 'undefined') {\n"
						+ "\t\t\t\tvar response = {\n"
						+ "\t\t\t\t\t\trequestId : requestId,\n"
						+ "\t\t\t\t\t\tresponseValue : responseValue"
						+ "\t\t\t\t};\n"
						+ "\t\t\t\tconsole.log('Returning encoded response: ' + JSON.stringify(response));\n"
						+ "\t\t\t\tencodedResponse = JSON.stringify(response);\n"
						+ "\t\t\t\t// Looks like WebView already JSON-encodes the thing you return\n"
						+ "\t\t\t\treturn JSON.parse(encodedResponse);\n"
						+ "\t\t\t} else if((typeof responseValue[\"error\"] !== 'undefined')){\n"
						+ "\t\t\t\tencodedResponse = JSON.stringify({\n"
						+ "\t\t\t\t\t\trequestId : requestId,\n"
						+ "\t\t\t\t\t\terror : responseValue[\"error\"].Description\n"
						+ "\t\t\t\t\t});\n"
						+ "\t\t\t\t//                      console.log('Returning encoded response: ' + encodedResponse);\n"
						+ "\t\t\t\t// Looks like WebView already JSON-encodes the thing you return\n"
						+ "\t\t\t\treturn JSON.parse(encodedResponse);\n"
						+ "\t\t\t} else {\n"
						+ "\t\t\t\tvar response = {\n"
						+ "\t\t\t\t\trequestId : requestId,\n"
						+ "\t\t\t\t\tresponseValue : responseValue\n"
						+ "\t\t\t\t};\n"
						+ "\t\t\t\t//                      \"console.log('Returning encoded response: ' + JSON.stringify(response));\" +\n"
						+ "\t\t\t\tencodedResponse = JSON.stringify(response);\n"
						+ "\t\t\t\t// Looks like WebView already JSON-encodes the thing you return\n"
						+ "\t\t\t\treturn JSON.parse(encodedResponse);\n"
						+ "\t\t\t}\n"
						+ "\t\t} catch (err) {\n"
						+ "\t\t\t//                      console.log('error handling request: ' + err.toString());\n"
						+ "\t\t\t//                      console.log(error.stack);\n"
						+ "\t\t\tencodedResponse = JSON.stringify({\n"
						+ "\t\t\t\t\trequestId : requestId,\n"
						+ "\t\t\t\t\terror : err.toString()\n"
						+ "\t\t\t\t});\n"
						+ "\t\t\t//                      console.log('Returning encoded response: ' + encodedResponse);\n"
						+ "\t\t\t// Looks like WebView already JSON-encodes the thing you return\n"
						+ "\t\t\treturn JSON.parse(encodedResponse);\n"
						+ "\t\t}\n"
						+ "\t}\n"
						+ "};\n"
						+ "};";
	}

	/**
	 * Runs toRun and returns only after it finishes. Off the UI thread with a handler, the task is
	 * posted and the caller blocks. On the UI thread, or when handler is null, toRun runs directly
	 * on the current thread, which then need not be the UI thread.
	 */
	protected void runOnUiThread(Handler handler, final Runnable toRun) {
		// The null check happens here so that a null task fails on the caller's thread instead of
		// inside the posted Runnable.
		Objects.requireNonNull(toRun, "toRun may not be null");
		ThreadUtils threadUtils = mDependencyProvider
				.getSingleton(ThreadUtils.class);
		logd("runOnUiThread() on thread "
				+ Thread.currentThread().getId()
				+ (threadUtils.executingOnUIThread() ? " (UI)" : ""));
		if (handler != null && !threadUtils.executingOnUIThread()) {
			logd("runOnUiThread called from non-main thread; running via handler");
			final CountDownLatch finished = new CountDownLatch(1);
			// An exception from toRun is thrown on the handler's thread, not back to this caller.
			handler.post(new Runnable() {

				@Override
				public void run() {
					// countDown is reached even if toRun throws, so the caller never waits forever.
					try {
						toRun.run();
					} finally {
						finished.countDown();
					}
				}
			});
			try {
				// There is no timeout, so the caller waits as long as the handler's thread takes
				// to reach and run toRun.
				finished.await();
			} catch (InterruptedException e) {
				// On interrupt the caller stops waiting and keeps the interrupt flag, but the
				// posted task may still run later.
				Thread.currentThread().interrupt();
			}
		} else {
			logd("runOnUiThread has no handler or is already on main thread, so just executing the runnable");
			toRun.run();
		}
	}

	protected boolean callJavascriptInBrowser(String requestId,
			String rawToEvaluate) throws UnsupportedControlException {
		return false;
	}
}
