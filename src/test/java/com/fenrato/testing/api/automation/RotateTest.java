/*
 * Sends android.rotate for the icon view with a 90 degree angle around point (100, 100), then
 * checks the image's recorded touches: a second pointer must have gone down, and two pointers must
 * be the most seen at once.
 */
package com.fenrato.testing.api.automation;

import com.fenrato.AgentSession;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RotateTest extends AgentSession {
    @Test
    public void rotatesWithTwoFingersAroundThePoint() throws Exception {
        assertEquals(100, code(send("android.rotate", "{\"query\": " + query("icon")
                + ", \"angleInDegrees\": 90, \"point\": {\"x\": 100, \"y\": 100}}")));
        assertTrue(agent.app().imageTouches.toString(), agent.app().imageTouches.toString().contains("ACTION_POINTER_DOWN"));
        assertEquals(2, agent.app().imageMaxPointers);
    }
}
