/*
 * Checks that android.elementExists reports a view that a query finds as existing and a query that
 * matches no view as absent, reading the boolean exists flag from the params object of each reply.
 */
package com.fenrato.testing.api.automation;

import com.fenrato.AgentSession;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ElementExistsTest extends AgentSession {
    @Test
    public void tellsAShownViewFromAMissingOne() throws Exception {
        assertTrue(send("android.elementExists", "{\"query\": " + query("button1") + "}").getJSONObject("params").getBoolean("exists"));
        assertFalse(send("android.elementExists", "{\"query\": " + query("empty") + "}").getJSONObject("params").getBoolean("exists"));
    }
}
