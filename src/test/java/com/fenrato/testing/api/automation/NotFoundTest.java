package com.fenrato.testing.api.automation;

import com.fenrato.AgentSession;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NotFoundTest extends AgentSession {
    @Test
    public void aQueryThatFindsNoViewTimesOutAndTheSessionGoesOn() throws Exception {
        assertEquals("Timeout Occurred: View could not be found.",
                reason(send("android.tap", "{\"query\": " + query("empty") + "}")));
        assertEquals(100, code(send("android.tap", "{\"query\": " + query("button1") + "}")));
        assertEquals(1, agent.app().buttonClicks);
    }
}
