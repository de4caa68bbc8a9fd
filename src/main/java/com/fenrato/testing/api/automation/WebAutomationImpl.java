/*
 * Evaluates JavaScript for the web automation API by passing the script straight to the
 * WebViewWrapper it is given. It adds no argument checks or threading of its own. Its logging
 * helpers write under the "WebAutomation" tag.
 */
package com.fenrato.testing.api.automation;

import android.util.Log;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.JavascriptException;
import com.fenrato.testing.api.UnsupportedControlException;

class WebAutomationImpl implements WebAutomation {

	private static final boolean LOCAL_LOGD = false;
	private static final String TAG = "WebAutomation";

	private static void logw(String message) {
		Log.w(TAG, message);
	}

	@SuppressWarnings("unused")
	private static void logd(String message) {
		// LOCAL_LOGD is a false constant, so debug messages are dropped here and never reach the
		// log.
		if (!LOCAL_LOGD) {
			return;
		}
		Log.d(TAG, message);
	}

	@SuppressWarnings("unused")
	private static void logw(String message, Throwable throwable) {
		Log.w(TAG, message, throwable);
	}

	@SuppressWarnings("unused")
	private final DependencyProvider mDependencyProvider;

	WebAutomationImpl(DependencyProvider dependencyProvider) {
		mDependencyProvider = dependencyProvider;
	}

	@Override
	public String evaluateJavascript(WebViewWrapper wrapper, String javascript)
			throws UnsupportedControlException, JavascriptException {
		return wrapper.evaluateJavascript(javascript);
	}




}
