/*
 * Checks web.dialogs on the WebView: the action value, accept or dismiss, is matched against the
 * registered page answers, and an error answer's Description comes back after Error executing
 * script.
 */
package com.fenrato.testing.api.web;

import com.fenrato.stubs.ShadowWebPage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WebDialogsTest extends WebSession {
    @Test
    public void sendsTheDialogCommandAndRepliesWithThePagesAnswer() throws Exception {
        ShadowWebPage.answer("accept", "{\"result\": {\"code\": 100, \"reason\": \"success\"}}");
        ShadowWebPage.answer("dismiss", "{\"error\": {\"Code\": 200, \"Description\": \"No dialog is shown\"}}");
        assertEquals(100, code(send("web.dialogs", "{\"query\": " + WEB_VIEW + ", \"action\": \"accept\"}")));
        assertEquals("Error executing script: No dialog is shown",
                reason(send("web.dialogs", "{\"query\": " + WEB_VIEW + ", \"action\": \"dismiss\"}")));
    }
}
