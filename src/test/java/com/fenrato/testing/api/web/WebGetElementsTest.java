/*
 * Asks ctrl.getElements for the elements inside the WebView, which is named by its hashCode as
 * identifier, and checks that the reply has arg1 equal to 1 and arg2 decoding to CacheId.RESULT,
 * and that it carries the page's element list.
 */
package com.fenrato.testing.api.web;

import com.fenrato.stubs.ExecutionAgent;
import com.fenrato.stubs.ShadowWebPage;
import com.fenrato.testing.executionagent.provider.CacheFileHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WebGetElementsTest extends WebSession {
    @Test
    public void thePagesElementsComeAsALargeResult() throws Exception {
        ShadowWebPage.answer("MobileAgentGetElements", "{\"Params\": {\"elements\": [{\"tag\": \"button\"}]}}");
        ExecutionAgent.Reply reply = agent.send("{\"cmd\": \"ctrl.getElements\", \"params\": {\"identifier\": \"" + webView().hashCode() + "\"}}");
        assertEquals(1, reply.arg1);
        assertEquals(CacheFileHelper.CacheId.RESULT, CacheFileHelper.CacheId.fromInt(reply.arg2));
        assertEquals("button", reply.json().getJSONObject("params").getJSONArray("elements").getJSONObject(0).getString("tag"));
    }
}
