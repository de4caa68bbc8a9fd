/*
 * Overrides protocol() to give PROTOCOL_V2, and checks that an elementExists command for the edit
 * field reports that the field exists.
 */
package com.fenrato.testingextension;

import com.fenrato.AgentSession;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class ProtocolV2Test extends AgentSession {
    @Override
    protected int protocol() {
        return RemoteAutomation.PROTOCOL_V2;
    }

    @Test
    public void takesAutomationMessages() throws Exception {
        assertTrue(send("android.elementExists", "{\"query\": " + query("edit") + "}")
                .getJSONObject("params").getBoolean("exists"));
    }
}
