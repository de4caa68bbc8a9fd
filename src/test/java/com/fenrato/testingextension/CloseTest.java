/*
 * Sends three close commands in turn to the same agent, and each must be answered with
 * APPLICATION_CLOSED and followed by the agent finishing. The command name labels any failed
 * assertion.
 */
package com.fenrato.testingextension;

import com.fenrato.AgentSession;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CloseTest extends AgentSession {
    @Test
    public void eachCloseCommandRepliesThenFinishes() throws Exception {
        for (String close : new String[] {"android.close", "coreApi.endExecution", "ctrl.close"}) {
            assertEquals(close, RemoteAutomation.APPLICATION_CLOSED, agent.send("{\"cmd\": \"" + close + "\"}").what);
            assertTrue(close, agent.awaitFinish());
        }
    }
}
