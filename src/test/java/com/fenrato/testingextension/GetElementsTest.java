package com.fenrato.testingextension;

import com.fenrato.AgentSession;
import com.fenrato.stubs.ExecutionAgent;
import com.fenrato.testing.executionagent.provider.CacheFileHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GetElementsTest extends AgentSession {
    @Test
    public void theViewTreeComesAsALargeResult() throws Exception {
        ExecutionAgent.Reply reply = agent.send("{\"cmd\": \"ctrl.getElements\", \"params\": {}}");
        assertEquals(1, reply.arg1);
        assertEquals(CacheFileHelper.CacheId.RESULT, CacheFileHelper.CacheId.fromInt(reply.arg2));
        String elements = reply.json().getJSONObject("params").getJSONArray("elements").toString();
        assertTrue(elements.contains("\"type\":\"android.widget.Button\""));
        assertTrue(elements.contains("\"type\":\"android.widget.ExpandableListView\""));
    }
}
