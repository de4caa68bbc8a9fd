/*
 * Checks that the session's launch reply is LAUNCH_COMPLETED and that a V1 elementExists command
 * then finds button1, reading the exists flag from the reply's params.
 */
package com.fenrato.testingextension;

import com.fenrato.AgentSession;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AgentSession {
    @Test
    public void launchesTheAppAndTakesV1Commands() throws Exception {
        assertEquals(RemoteAutomation.LAUNCH_COMPLETED, launchReply.what);
        assertTrue(send("android.elementExists", "{\"query\": " + query("button1") + "}")
                .getJSONObject("params").getBoolean("exists"));
    }
}
