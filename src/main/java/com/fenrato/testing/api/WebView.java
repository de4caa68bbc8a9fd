/*
 * Wraps a native android.webkit.WebView, found either by a Query or by a numeric view identifier,
 * and runs JavaScript requests inside it. BuilderImpl keeps one wrapper per native view, keyed by
 * its hash code. callJavascriptInBrowser resolves the view, injects the browser-side scripts once
 * per wrapper (and again after every finished page load), records the request in sPendingRequests
 * under sLock, and queues an executeRequest call on the view's handler. prepareWebView enables
 * JavaScript and exposes a recording callback. On API 18 and below it also installs a
 * WebViewClient that tracks readiness in sWebViewsReady and adds the _tsCallbacks interface,
 * reloading the page so the interface takes effect.
 */
package com.fenrato.testing.api;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.ReflectionUtils;
import com.fenrato.testing.SystemUtils;
import com.fenrato.testing.ThreadUtils;
import com.fenrato.testing.api.automation.ElementAutomation;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testing.api.query.QueryBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebView extends WebViewBase {
	/**
	 * A compile-time constant that gates all three log helpers; setting it to false turns every
	 * logd and logw call into a no-op.
	 */
	private static final boolean LOCAL_LOGD = true;

	private static final String TAG = "TSApi-WebView";

	private static void logd(String msg) {
		if (LOCAL_LOGD) {
			Log.d(TAG, msg);
		}
	}

	private static void logw(String msg) {
		if (LOCAL_LOGD) {
			Log.w(TAG, msg);
		}
	}

	private static void logw(String msg, Throwable tr) {
		if (LOCAL_LOGD) {
			Log.w(TAG, msg, tr);
		}
	}

	/**
	 * Builder interface for creating WebViews from android.webkit.WebView
	 * objects.
	 */
	public interface Builder {
		/**
		 * In BuilderImpl, returns null instead of throwing when the query resolves to nothing or
		 * to a view that is not a WebView.
		 */
		WebView createWithFindable(Query query);

		/**
		 * The identifier is parsed with Integer.decode, so both decimal and hex forms work:
		 * "0x7f0a0012" decodes to view id 2131361810.
		 */
		WebView createWithIdentifier(String identifier);
	}

	/**
	 * Builds WebViews from android.webkit.WebView objects
	 */
	static class BuilderImpl implements Builder {
		/**
		 * Static, so every BuilderImpl shares it; repeated requests for the same native view
		 * return the same wrapper, which also keeps that wrapper's injected flag.
		 */
		private static Map<Integer, WebView> webViews = new HashMap<Integer, WebView>();	
		
		private DependencyProvider mDependencyProvider;

		public BuilderImpl(DependencyProvider dependencyProvider) {
			mDependencyProvider = dependencyProvider;
		}

		public WebView createWithFindable(Query query) {
			try {
				// The native view is resolved here only to get the cache key; the wrapper stores
				// the query and resolves it again on each later use.
				android.webkit.WebView webView = getNativeControl(
						mDependencyProvider, "", query);
				int controlid = webView.hashCode();
				if (webViews.containsKey(controlid)) {
					return webViews.get(controlid);
				}
				else {
					WebView wv = WebView.createWithFindable(mDependencyProvider, query);
					webViews.put(controlid, wv);
					return wv;
				}
			} catch (UnsupportedControlException e) {
				// The exception is swallowed after printing, so callers of the builder must check
				// for null.
				e.printStackTrace();
				return null;
			}
		}

		public WebView createWithIdentifier(String identifier) {
			try {
				// A non-empty identifier takes the identifier branch of getNativeControl, so the
				// null query is not evaluated there.
				android.webkit.WebView webView = getNativeControl(
						mDependencyProvider, identifier, null);
				int controlid = webView.hashCode();
				if (webViews.containsKey(controlid)) {
					return webViews.get(controlid);
				}
				else {
					WebView wv = WebView.createWithIdentifier(mDependencyProvider, identifier);
					webViews.put(controlid, wv);
					return wv;
				}				
			} catch (UnsupportedControlException e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * Tracks the WebViews into which the Javascript interface has already
	 * been injected.
	 */
	private static final WeakHashMap<android.webkit.WebView, Object> sInjectedWebViews = new WeakHashMap<android.webkit.WebView, Object>();
	/**
	 * One monitor for sPendingRequests writes in callJavascriptInBrowser and for the
	 * already-injected check in prepareWebView43.
	 */
	private static final Object sLock = new Object();
	/**
	 * Used to track whether the Javascript interface can be injected into a
	 * WebView. WebViews are marked as not ready in the onPageStarted
	 * callback and marked as ready in onPageFinished.
	 */
	private static final WeakHashMap<android.webkit.WebView, Boolean> sWebViewsReady = new WeakHashMap<android.webkit.WebView, Boolean>();

	/**
	 * Per-wrapper flag; wrappers obtained from BuilderImpl are one per native view, but the static
	 * factories below always make fresh ones with the flag cleared.
	 */
	private boolean injected = false;

	WebView(DependencyProvider dependencyProvider, Query query) {
		super(dependencyProvider, query);
	}

	WebView(DependencyProvider dependencyProvider, String identifier) {
		super(dependencyProvider, identifier);
	}

	// Used by builder
	public static WebView createWithFindable(DependencyProvider dependencyProvider, Query query) {
		// Always constructs a new wrapper; BuilderImpl calls this only when its cache has no entry
		// for the view.
		return new WebView(dependencyProvider, query);
	}

	// Used by builder
	public static WebView createWithIdentifier(DependencyProvider dependencyProvider, String identifier) {
		return new WebView(dependencyProvider, identifier);
	}

	/**
	 * A null or empty identifier means the query is evaluated; otherwise the identifier is decoded
	 * and looked up through ElementAutomation. Text that Integer.decode rejects raises
	 * NumberFormatException, which is not declared or caught here.
	 */
	public static android.webkit.WebView getNativeControl(DependencyProvider dependencyProvider, String controlIdentifier, Query query)
			throws UnsupportedControlException {

		View view = null;
		if (controlIdentifier == null || controlIdentifier.equals("")) {
			view = query.evaluateQuery();
		} else {
			int viewId = 0;
			if (!TextUtils.isEmpty(controlIdentifier)) {
				viewId = Integer.decode(controlIdentifier);
			}
			view = dependencyProvider.getSingleton(ElementAutomation.class).findViewByIdentifier(viewId);
			// In the identifier branch the exception carries a null query, because no query was
			// used.
			if ((view instanceof android.webkit.WebView) == false) {
				throw new UnsupportedControlException("Target control is not a WebView: " + viewId, null);
			}
		}

		// A query that matches nothing yields null, which also fails instanceof, so a missing view
		// is reported as this exception rather than as a null return.
		if ((view instanceof android.webkit.WebView) == false) {
			throw new UnsupportedControlException("Target control is not a WebView: " + query.toString(), query);
		}
		return (android.webkit.WebView)view;
	}

	/**
	 * Same resolution as the static overload, but it reads the identifier and mQuery fields the
	 * wrapper was built with.
	 */
	public android.webkit.WebView getNativeControl() throws UnsupportedControlException {
		View view = null;
		if (identifier == null || identifier.equals("")) {
			view = mQuery.evaluateQuery();
		} else {
			int viewId = 0;
			if (!TextUtils.isEmpty(identifier)) {
				viewId = Integer.decode(identifier);
			}
			view = mDependencyProvider.getSingleton(ElementAutomation.class).findViewByIdentifier(viewId);
			if ((view instanceof android.webkit.WebView) == false) {
				throw new UnsupportedControlException("Target control is not a WebView: " + viewId, null);
			}
		}

		if ((view instanceof android.webkit.WebView) == false) {
			throw new UnsupportedControlException("Target control is not a WebView: " + mQuery.toString(), mQuery);
		}
		return (android.webkit.WebView)view;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void runScript(android.webkit.WebView webView, String js, ValueCallback<String> onEvaluate) {
		int apiLevel = mDependencyProvider.getSingleton(SystemUtils.class).getAPILevel();
		// evaluateJavascript exists from API 19 and reports the result to onEvaluate. The
		// javascript: URL fallback returns no value, so on older levels onEvaluate is never
		// called.
		if (apiLevel >= Build.VERSION_CODES.KITKAT) {
			webView.evaluateJavascript(js, onEvaluate);
		}
		else {
			webView.loadUrl("javascript:" + js);
		}
	}

	@Override
	protected boolean callJavascriptInBrowser(String line, final String toEval) throws UnsupportedControlException {
		ThreadUtils threadUtils = mDependencyProvider.getSingleton(ThreadUtils.class);
		logd("callJavascriptInBrowser() on thread " + Thread.currentThread().getId()
				+ ((threadUtils.executingOnUIThread()) ? " (UI)" : ""));
		final android.webkit.WebView webView = getNativeControl();
		if (webView == null) {
			logw("Unable to find wrapped WebView by query " + mQuery.toString());
			return false;
		}
		
		logd("Injecting browser-side objects");
		// Called before the request is queued, so the helper-script runnables reach the view's
		// handler ahead of the executeRequest runnable.
		ensureBrowserSideObjectExists(webView);
		logd("Injected browser-side objects");

		// Example: identity hash 12345678 and line "7" give "12345678|7". Another request with the
		// same line from the same wrapper reuses the id and replaces the earlier pending entry.
		String requestId = Integer.toString(System.identityHashCode(this)) + "|" + line;

		synchronized (sLock) {
			sPendingRequests.put(requestId, this);
		}

		JSONObject request = new JSONObject();
		try {
			request.put("requestId", requestId);
			request.put("toEval", toEval);
		} catch (JSONException e) {
			logw("Error encoding request for browser", e);
			return false;
		}

		// Backslashes are doubled first so the later quote escapes are not themselves re-escaped;
		// the result is placed inside a single-quoted JavaScript string literal, where line breaks
		// must be escaped too.
		String escapedToEval = toEval.replace("\\", "\\\\").replace("\"", "\\\\\\\"").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
		logd("Executing request " + escapedToEval);
		// Only toEval is escaped; the requestId, which includes line, is inserted into the quoted
		// literal as is.
		final String script = "_tsLib.executeRequest('" + requestId + "', '" + escapedToEval + "');";
		
		runOnUiThread(webView.getHandler(), new Runnable() {
			@Override
			public void run() {
				// On API 19 and above each result is handed to a fresh JavascriptCallbacks; below
				// that this callback does not fire.
				runScript(webView,script, new ValueCallback<String>() {
					public void onReceiveValue(String value) {
						new JavascriptCallbacks().returnValue(value);
					}
				});
			}
		});
		return true;
	}

	/**
	 * Runs at most once per wrapper. It injects the scripts now, prepares a client that re-injects
	 * them after every page load, and installs that client on the UI thread.
	 */
	private void ensureBrowserSideObjectExists(final android.webkit.WebView webView) {
		logd("ensureBrowserSideObjectExists");
		if (injected == false) {
			// The flag is set before any runnable executes, so later calls skip this block even if
			// the posted work later fails.
			injected = true;

			runOnUiThread(webView.getHandler(), new Runnable() {
				@Override
				public void run() {
					logd("Injecting javascript utility lib");
					injectBrowserSideUtils(webView);
					logd("Injected javascipt utility lib. Injecting browser-side extension");	
					runScript(webView, getBrowserSideExtension(webView.getContext()),null);
					logd("Injected browser-side extension");
				}
			});

			// A finished navigation starts a fresh JavaScript context, which discards earlier
			// injected objects, so both script sets are injected again here.
			final WebViewClient injectedWebViewClient = new WebViewClient() {
				@Override
				public void onPageFinished(android.webkit.WebView view, String url) {
					logd("PageFinished url=" + url);
					runOnUiThread(webView.getHandler(), new Runnable() {
						@Override
						public void run() {
							logd("Injecting javascript utility lib");
							injectBrowserSideUtils(webView);
							logd("Injected javascipt utility lib. Injecting browser-side extension");
							runScript(webView, getBrowserSideExtension(webView.getContext()),null);
							logd("Injected browser-side extension");

							//If any java call back class has been registered for this WebView we need to subscribe to DOM events
							JavaScriptRecCallback callback = JavaScriptCallBackList.get(Integer.toString(webView.hashCode()));
							if(callback != null && callback.getCallback() != null) {
								Query query = mDependencyProvider.get(QueryBuilder.class).buildQueryForView(webView);
								String js = "__telerikMobileAgentSubscribe('" + query.toString() + "');";
								// The subscription call goes through a javascript: URL on every
								// API level and does not use runScript.
								webView.loadUrl("javascript:" + js);
							}
						}
					});
				}
			};

			runOnUiThread(webView.getHandler(), new Runnable() {
				@Override
				public void run() {							
					// Here the check is on the WebView's own class name containing "cordova",
					// while prepareWebView43 compares the existing client's class name exactly.
					String name = webView.getClass().getName();
					Object webViewClient = findWebViewClient(mDependencyProvider, webView);
					if (webViewClient == null) {
						webViewClient = new WebViewClient();
					}
					if (name.contains("cordova")) {
						// The current Cordova client is wrapped so its engine is reused; the
						// helper returns null if any reflective step fails, and that result is
						// passed on unchanged.
						webView.setWebViewClient(loadWebViewClientForCordovaV4(
								webViewClient, injectedWebViewClient));
					} else {
						// In this branch the client found above is not used;
						// injectedWebViewClient, a plain WebViewClient subclass, replaces whatever
						// client the view had.
						webView.setWebViewClient(injectedWebViewClient);
					}
				}
			});
		}
	}

	private void injectBrowserSideUtils(android.webkit.WebView webView) {
		int apiLevel = mDependencyProvider.getSingleton(SystemUtils.class).getAPILevel();
		// The 44 script variant is used from API 19 (KITKAT) up, and the 43 variant below it,
		// matching runScript's split.
		if (apiLevel >= Build.VERSION_CODES.KITKAT) {
			runScript(webView, getBrowserSideUtils44(), null);
		} 
		else {
			runScript(webView, getBrowserSideUtils43(), null);
		}
	}

	/**
	 * Must be given a non-null native view and throws NullPointerException otherwise. An interface
	 * added with addJavascriptInterface becomes visible to page scripts only after the next page
	 * load, which is why the pre-API-19 path reloads the page.
	 */
	public static void prepareWebView(DependencyProvider dependencyProvider, android.webkit.WebView webView) {
		logd("Preparing WebView");

		if (webView == null) {
			logd("Cannot prepare null WebView");
			throw new NullPointerException("webView may not be null");
		}
		WebSettings settings = webView.getSettings();
		if (settings.getJavaScriptEnabled() == false) {
			settings.setJavaScriptEnabled(true);
		} 		
		JavaScriptRecCallback callback = new JavaScriptRecCallback();
		JavaScriptCallBackList.add(Integer.toString(webView.hashCode()), callback);
		webView.addJavascriptInterface(callback, "_tsRecCallbacks");
		
		int apiLevel =  dependencyProvider.getSingleton(SystemUtils.class).getAPILevel();
		// JELLY_BEAN_MR2 is API 18, so only devices at that level or lower get the
		// readiness-tracking client and the _tsCallbacks injection.
		if (apiLevel <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			prepareWebView43(dependencyProvider, webView);
		}
	}

	private static void prepareWebView43(final DependencyProvider dependencyProvider, final android.webkit.WebView webView) {
		logd("prepareWebView called for WebView " + webView);

		Object webViewClient = findWebViewClient(dependencyProvider, webView);
		if (webViewClient == null) {
			webViewClient = new WebViewClient();
		}

		// The existing client's exact class name decides how callbackClient is installed: a
		// Cordova wrapper, a direct replacement, or a warned replacement.
		String name = webViewClient.getClass().getName();
		Log.d(TAG, name);
		// Trace of a first load: onPageStarted marks the view unready. onPageFinished finds it not
		// yet injected, so it injects and reloads. On the second onPageFinished the view is
		// already recorded, so it is marked ready.
		final WebViewClient callbackClient = new WebViewClient() {
			@Override
			public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
				// Mark the WebView as not ready until the page finishes loading
				logd("PageStarted url=" + url);
				logd("Marking WebView " + webView.toString() + " unready");
				synchronized (sWebViewsReady) {
					sWebViewsReady.put(webView, false);
				}
			}

			@Override
			public void onPageFinished(android.webkit.WebView view, String url) {
				logd("PageFinished url=" + url);
				boolean inject = false;
				// Checked under the map's own monitor, matching the write in
				// injectJavascriptInterface.
				synchronized (sInjectedWebViews) {
					if (sInjectedWebViews.containsKey(webView) == false) {
						inject = true;
					} else {
						logd("Javascript interface already injected into this WebView");
					}
				}

				if (inject) {
					logd("Injecting Javascript interface from PageFinished callback");
					injectJavascriptInterface(webView, true);
				} else {
					logd("Marking WebView " + webView.toString() + " ready");
					synchronized (sWebViewsReady) {
						sWebViewsReady.put(webView, true);
					}
				}
			}
		};

		// Cordova 3 client classes map to TS subclasses loaded by name; the Cordova 4 engine
		// client goes through the V4 loader.
		if (name.equals("org.apache.cordova.IceCreamCordovaWebViewClient")) {
			webViewClient = loadWebViewClientForCordovaV3(webViewClient,
					"cordova.TSIceCreamCordovaWebViewClient", callbackClient);
			webView.setWebViewClient((WebViewClient) webViewClient);
		} 
		else if (name.equals("org.apache.cordova.CordovaWebViewClient")) {
			webViewClient = loadWebViewClientForCordovaV3(webViewClient,
					"cordova.TSCordovaWebViewClient", callbackClient);
			webView.setWebViewClient((WebViewClient) webViewClient);
		}
		else if (name.equals("org.apache.cordova.engine.SystemWebViewClient")) {
			webViewClient = loadWebViewClientForCordovaV4(webViewClient,
					callbackClient);
			webView.setWebViewClient((WebViewClient) webViewClient);
		}
		else if (name.equals("android.webkit.WebViewClient")) {
			webView.setWebViewClient(callbackClient);
		} 
		else {
			Log.w(TAG,
					String.format("Unexpected class %s found.", name));
			webView.setWebViewClient(callbackClient);
		}

		logd("After installing WebViewClient, progress is " + webView.getProgress());
		// getProgress runs from 0 to 100, and only exactly 100 counts as loaded. Otherwise
		// injection waits for callbackClient's onPageFinished.
		boolean ready = (webView.getProgress() == 100);

		if (ready) {
			sWebViewsReady.put(webView, true);
		}

		boolean inject = false;
		synchronized (sLock) {
			if (sInjectedWebViews.containsKey(webView) == false) {
				inject = true;
				logd("Have not yet injected Javascript interface into " + webView);
			} else {
				logd("Have already injected Javascript interface into " + webView);
			}
		}

		// With a URL already loaded, the page is reloaded so the new interface takes effect. With
		// no URL, nothing is reloaded and the interface is simply added.
		boolean load = false;
		if (webView.getUrl() != null) {
			load = true;
		}
		if (inject && ready) {
			injectJavascriptInterface(webView, load);
		}
	}

	/**
	 * The object passed as cordovaWebView is the existing client. Its cordova and appView fields
	 * are read from the class that declares them, which is two levels above the IceCream TS class
	 * and one level above the other. The TS class is built with (CordovaInterface,
	 * CordovaWebView), and callbackClient is set into its injectedWebViewClient field. Any
	 * exception is printed and null returned.
	 */
	private static WebViewClient loadWebViewClientForCordovaV3(
			Object cordovaWebView, String cn, WebViewClient callbackClient) {
		WebViewClient webViewClient = null;
		try {
			ClassLoader classLoader = com.fenrato.testing.api.WebView.class.getClassLoader();
			Class<?> clazz = classLoader.loadClass(cn);
			Class<?> superClass;
			if (cn.equals("cordova.TSIceCreamCordovaWebViewClient")) {
				superClass = clazz.getSuperclass().getSuperclass();
			} else {
				superClass = clazz.getSuperclass();
			}

			Field cordovaField = superClass
					.getDeclaredField("cordova");
			cordovaField.setAccessible(true);
			Object cordova = cordovaField.get(cordovaWebView);

			Field appViewField = superClass
					.getDeclaredField("appView");
			appViewField.setAccessible(true);
			Object appView = appViewField.get(cordovaWebView);

			Object newInstance = clazz
					.getConstructor(
							Class.forName("org.apache.cordova.CordovaInterface"),
							Class.forName("org.apache.cordova.CordovaWebView"))
					.newInstance(cordova, appView);

			Field injectedWebViewClientField = clazz
					.getDeclaredField("injectedWebViewClient");
			injectedWebViewClientField.setAccessible(true);
			injectedWebViewClientField.set(newInstance, callbackClient);
			webViewClient = (WebViewClient) newInstance;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return webViewClient;
	}

	/**
	 * Reads parentEngine from the existing client, through the field declared on
	 * TSSystemWebViewClient's superclass. It then builds TSSystemWebViewClient from that engine
	 * and sets its injectedWebViewClient to callbackClient. Any exception yields null.
	 */
	private static WebViewClient loadWebViewClientForCordovaV4(
			Object cordovaWebView, WebViewClient callbackClient) {
		WebViewClient webViewClient = null;
		try {
			ClassLoader classLoader = com.fenrato.testing.api.WebView.class.getClassLoader();
			Class<?> clazz = classLoader
					.loadClass("cordova.TSSystemWebViewClient");
			Class<?> superClass = clazz.getSuperclass();

			Field parentEngineField = superClass
					.getDeclaredField("parentEngine");
			parentEngineField.setAccessible(true);
			Object parentEngine = parentEngineField.get(cordovaWebView);

			Object newInstance = clazz
					.getConstructor(
							Class.forName("org.apache.cordova.engine.SystemWebViewEngine"))
					.newInstance(parentEngine);

			Field injectedWebViewClientField = clazz
					.getDeclaredField("injectedWebViewClient");
			injectedWebViewClientField.setAccessible(true);
			injectedWebViewClientField.set(newInstance, callbackClient);
			webViewClient = (WebViewClient) newInstance;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return webViewClient;
	}

	/**
	 * Finds the view's current client by reflection, in a way that depends on the API level. From
	 * API 16 it goes through getWebViewProvider().getWebViewClient(); on 14 and 15 it calls
	 * getWebViewClient on the view; below that it reads mCallbackProxy.mWebViewClient. The five
	 * listed reflection failures are logged and give null; other exceptions propagate.
	 */
	private static Object findWebViewClient(DependencyProvider dependencyProvider, android.webkit.WebView webView) {
		
		int apiLevel =  dependencyProvider.getSingleton(SystemUtils.class).getAPILevel();
		ReflectionUtils reflectionUtils = dependencyProvider.getSingleton(ReflectionUtils.class);
		
		Object nextWebViewClient = null;
		try {
			if (apiLevel >= Build.VERSION_CODES.JELLY_BEAN) {
				Method method = reflectionUtils.getMethod(webView.getClass(), "getWebViewProvider");
				Object webViewProvider = method.invoke(webView);
				method = reflectionUtils.getMethod(webViewProvider.getClass(), "getWebViewClient");
				nextWebViewClient = method.invoke(webViewProvider);
			}
			else if (apiLevel >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				Method method = reflectionUtils.getMethod(webView.getClass(), "getWebViewClient");
				nextWebViewClient = method.invoke(webView);
			}
			else {
				Field callbackProxyField = reflectionUtils.getDeclaredField(android.webkit.WebView.class,"mCallbackProxy");
				callbackProxyField.setAccessible(true);
				Object callbackProxy = callbackProxyField.get(webView);
				Class<?> callbackProxyClass = reflectionUtils.getClassWithName("android.webkit.CallbackProxy");
				Field webViewClientField = reflectionUtils.getDeclaredField(callbackProxyClass,"mWebViewClient");
				webViewClientField.setAccessible(true);
				nextWebViewClient = webViewClientField.get(callbackProxy);
			}
		} catch (InvocationTargetException e) {
			logw("InvocationTargetException installing WebViewClient", e);
		} catch (NoSuchMethodException e) {
			logw("NoSuchMethodException installing WebViewClient", e);
		} catch (IllegalAccessException e) {
			logw("IllegalAccessException installing WebViewClient", e);
		} catch (NoSuchFieldException e) {
			logw("NoSuchFieldException installing WebViewClient", e);
		} catch (ClassNotFoundException e) {
			logw("ClassNotFoundException installing WebViewClient", e);
		}
		return nextWebViewClient;

	}

	/**
	 * Adds JavascriptCallbacks as _tsCallbacks and records the view in the weak map, using it as a
	 * set with null values, so the entry disappears once the view is garbage collected. With load
	 * true, a null URL loads an empty HTML page and any other URL is reloaded, so the interface
	 * becomes visible to scripts.
	 */
	private static void injectJavascriptInterface(android.webkit.WebView webView,boolean load) {
		logd("Injecting Javascript interface");
		webView.addJavascriptInterface(new JavascriptCallbacks(), "_tsCallbacks");
		synchronized (sInjectedWebViews) {
			sInjectedWebViews.put(webView, null);
		}
		String url = webView.getUrl();
		if(load) {
			if (url == null) {
				logd("Loading empty page");
				webView.loadData("", "text/html", null);
			}
			else {	
				logd("Loading " + url);
				webView.loadUrl(url);
			}
		}
	}
}
