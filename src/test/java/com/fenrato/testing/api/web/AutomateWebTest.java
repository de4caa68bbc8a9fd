/*
 * Checks android.automateWeb against the WebView: the answer registered for web.tap comes back
 * with its params intact, and the error answer for web.missing becomes a failure reason that puts
 * Error executing script before the page's Description.
 */
package com.fenrato.testing.api.web;

import com.fenrato.stubs.ShadowWebPage;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AutomateWebTest extends WebSession {
    @Test
    public void sendsTheWebCommandAndRepliesWithThePagesAnswer() throws Exception {
        ShadowWebPage.answer("web.tap", "{\"result\": {\"code\": 100, \"reason\": \"success\"}, \"params\": {\"value\": \"tapped\"}}");
        ShadowWebPage.answer("web.missing", "{\"error\": {\"Code\": 200, \"Description\": \"Element not found!\"}}");
        JSONObject tapped = send("android.automateWeb", "{\"query\": " + WEB_VIEW + ", \"webCommand\": {\"cmd\": \"web.tap\"}}");
        assertEquals("tapped", tapped.getJSONObject("params").getString("value"));
        assertEquals("Error executing script: Element not found!",
                reason(send("android.automateWeb", "{\"query\": " + WEB_VIEW + ", \"webCommand\": {\"cmd\": \"web.missing\"}}")));
    }
}
