package com.fenrato.testing.api;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Dynamic-proxy handler that reports page start and finish events to an adapter, then forwards
 * every call to the wrapped client.
 */
public class WebViewClientInvocationHandler implements InvocationHandler {

	public static interface WebViewClientInvocationHandlerAdapter {

		public void PageStarted(WebViewClient client, WebView view, String url);

		public void PageFinished(WebViewClient client, WebView view, String url);
	}

	private final WebViewClient proxied;

	private WebViewClientInvocationHandlerAdapter adapter;

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		// startsWith also matches overloads or longer names with this prefix. Each one is assumed
		// to take a WebView and a String as its first two arguments.
		if (method.getName().startsWith("onPageStarted")) {
			// Casting the proxy to WebViewClient works only if the proxy type extends it.
			adapter.PageStarted((WebViewClient) proxy, (WebView) args[0],
					(String) args[1]);
		}

		if (method.getName().startsWith("onPageFinished")) {
			adapter.PageFinished((WebViewClient) proxy, (WebView) args[0],
					(String) args[1]);
		}
		// The adapter runs before the real client, and an exception thrown by the adapter stops
		// the call from reaching the client. The client's own exception is thrown as it is.
		try {
			return method.invoke(this.proxied, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	public WebViewClientInvocationHandler(WebViewClient proxied,
			WebViewClientInvocationHandlerAdapter adapter) {
		this.proxied = proxied;
		this.adapter = adapter;
	}

}
