/*
 * Highlights element 7 inside the WebView, named by its hashCode as hostIdentifier, and checks
 * that some script run in the page calls MobileAgentHighlight with 7.
 */
package com.fenrato.testing.api.web;

import com.fenrato.stubs.ShadowWebPage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WebHighlightTest extends WebSession {
    @Test
    public void theElementsIdentifierReachesThePage() throws Exception {
        ShadowWebPage.answer("MobileAgentHighlight", "{\"result\": {\"code\": 100, \"reason\": \"success\"}}");
        assertEquals(100, code(send("ctrl.highlightElement", "{\"identifier\": \"7\", \"hostIdentifier\": \"" + webView().hashCode() + "\"}")));
        assertTrue(ShadowWebPage.scripts(webView()).stream().anyMatch(script -> script.contains("MobileAgentHighlight(7);")));
    }
}
