/*
 * Sends a web command the page has no answer for and expects a normal reply with an empty value,
 * then checks that a later answered command still succeeds.
 */
package com.fenrato.testing.api.web;

import com.fenrato.stubs.ShadowWebPage;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WebTimeoutTest extends WebSession {
    @Test
    public void aPageThatNeverAnswersTimesOutAndTheSessionGoesOn() throws Exception {
        JSONObject silent = send("android.automateWeb", "{\"query\": " + WEB_VIEW + ", \"webCommand\": {\"cmd\": \"web.silent\"}}");
        assertEquals("", silent.getJSONObject("params").getString("value"));
        ShadowWebPage.answer("web.tap", "{\"result\": {\"code\": 100, \"reason\": \"success\"}}");
        assertEquals(100, code(send("android.automateWeb", "{\"query\": " + WEB_VIEW + ", \"webCommand\": {\"cmd\": \"web.tap\"}}")));
    }
}
