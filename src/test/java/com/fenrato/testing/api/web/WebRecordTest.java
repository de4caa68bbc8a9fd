/*
 * Subscribes to recording with protocol version 2, has the page report a web.tap event, and checks
 * the recording the agent passes on. The event must be marked Hybrid, its navHash must come back
 * as webNavHash, and it must gain a nativeQuery whose first item has the WebView's id.
 */
package com.fenrato.testing.api.web;

import com.fenrato.stubs.ExecutionAgent;
import com.fenrato.stubs.ShadowWebPage;
import com.fenrato.testingextension.RemoteAutomation;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class WebRecordTest extends WebSession {
    @Override
    protected int protocol() {
        return RemoteAutomation.PROTOCOL_V2;
    }

    @Test
    public void anEventOfThePageIsRecordedWithTheWebViewsQuery() throws Exception {
        ShadowWebPage.answer("MobileAgentSubscribe", "{\"result\": {\"code\": 100}}");
        assertEquals(100, code(send("ctrl.subscribe", "{}")));
        ShadowWebPage.reportEvent(webView(), "{\"data\": {\"params\": {\"descriptor\": "
                + "{\"cmd\": \"web.tap\", \"params\": {\"target\": \"#b\"}}, \"navHash\": \"page1\"}}}");
        // Waits up to 3000 ms; if no recording arrives, assertNotNull fails.
        ExecutionAgent.Reply reply = agent.nextRecording(3000);
        assertNotNull(reply);
        JSONObject params = reply.json().getJSONObject("data").getJSONObject("params");
        assertEquals("Hybrid", params.getString("platform"));
        JSONObject descriptor = params.getJSONObject("descriptor").getJSONObject("params");
        assertEquals("page1", descriptor.getString("webNavHash"));
        assertEquals("android:id/widget_frame", descriptor.getJSONArray("nativeQuery").getJSONObject(0)
                .getJSONObject("properties").getString("id"));
    }
}
