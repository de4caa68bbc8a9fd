/*
 * Without a protocol override, ctrl.subscribe fails with the reason Unable to subscribe.
 */
package com.fenrato.testingrecorder;

import com.fenrato.AgentSession;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SubscribeV1Test extends AgentSession {
    @Test
    public void withoutASenderFails() throws Exception {
        assertEquals("Unable to subscribe.", reason(send("ctrl.subscribe", "{}")));
    }
}
