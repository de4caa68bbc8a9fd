package com.fenrato.testing.api.web;

import android.webkit.WebView;

import com.fenrato.AgentSession;

/**
 * A session with the app's WebView, whose page is the page stand-in.
 */
public abstract class WebSession extends AgentSession {
    /**
     * A query that matches by class alone, with no id or text.
     */
    protected static final String WEB_VIEW = "[{\"class\": \"android.webkit.WebView\"}]";

    protected WebView webView() {
        return agent.app().findViewById(android.R.id.widget_frame);
    }
}
