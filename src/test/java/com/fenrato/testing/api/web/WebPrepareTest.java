/*
 * Checks that the WebView has JavaScript enabled and a _tsRecCallbacks interface, and that the
 * first web command runs after two setup scripts. Scripts are checked by position: the one guarded
 * by the window._tsLib test must be first, the one starting with var __extends second, and the
 * executeRequest call third.
 */
package com.fenrato.testing.api.web;

import android.webkit.WebView;

import com.fenrato.stubs.ShadowWebPage;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPrepareTest extends WebSession {
    @Test
    public void theWebViewIsPreparedAndTheAgentIsSentBeforeTheFirstRequest() throws Exception {
        WebView webView = webView();
        assertTrue(onMain(() -> webView.getSettings().getJavaScriptEnabled()));
        assertNotNull(shadowOf(webView).getJavascriptInterface("_tsRecCallbacks"));

        ShadowWebPage.answer("executeMessage", "{\"result\": {\"code\": 100, \"reason\": \"success\"}}");
        assertEquals(100, code(send("android.automateWeb", "{\"query\": " + WEB_VIEW + ", \"webCommand\": {\"cmd\": \"web.tap\"}}")));
        List<String> scripts = ShadowWebPage.scripts(webView);
        assertTrue(scripts.get(0).startsWith("if (!window._tsLib)"));
        assertTrue(scripts.get(1).startsWith("var __extends"));
        assertTrue(scripts.get(2).startsWith("_tsLib.executeRequest("));
    }
}
