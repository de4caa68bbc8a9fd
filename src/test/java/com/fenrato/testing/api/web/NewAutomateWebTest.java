package com.fenrato.testing.api.web;

import com.fenrato.stubs.ShadowWebPage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NewAutomateWebTest extends WebSession {
    @Test
    public void sendsTheMessageAndRepliesWithThePagesAnswer() throws Exception {
        ShadowWebPage.answer("web.tap", "{\"result\": {\"code\": 100, \"reason\": \"success\"}}");
        ShadowWebPage.answer("web.missing", "{\"error\": {\"Code\": 200, \"Description\": \"Element not found!\"}}");
        assertEquals(100, code(send("automateWeb", "{\"query\": " + WEB_VIEW + ", \"webCommand\": {\"cmd\": \"web.tap\"}}")));
        assertEquals("Error executing script: Element not found!",
                reason(send("automateWeb", "{\"query\": " + WEB_VIEW + ", \"webCommand\": {\"cmd\": \"web.missing\"}}")));
    }
}
