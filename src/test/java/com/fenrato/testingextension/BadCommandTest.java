/*
 * Sends a tap with no query and then an unknown command name, and checks that each fails with code
 * 200 and its reason. A valid elementExists on the same session must then still succeed with 100.
 */
package com.fenrato.testingextension;

import com.fenrato.AgentSession;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BadCommandTest extends AgentSession {
    @Test
    public void failsWithItsReasonAndTheSessionGoesOn() throws Exception {
        JSONObject missing = send("android.tap", "{}");
        assertEquals(200, code(missing));
        assertEquals("Missing required parameter: query.", reason(missing));

        JSONObject unknown = send("android.fly", "{}");
        assertEquals(200, code(unknown));
        assertEquals("Unrecognized command: android.fly", reason(unknown));

        assertEquals(100, code(send("android.elementExists", "{\"query\": " + query("button1") + "}")));
    }
}
