/*
 * Runs android.pinch on the icon view for pinchType 0 and then 1, around point (100, 100) with
 * distance 40, clearing the image's touch log each round so the checks see only that pinch: a
 * second pointer must go down and two pointers must be the most at once.
 */
package com.fenrato.testing.api.automation;

import com.fenrato.AgentSession;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PinchTest extends AgentSession {
    @Test
    public void pinchesInAndOutWithTwoFingers() throws Exception {
        for (int pinchType = 0; pinchType < 2; pinchType++) {
            agent.app().imageTouches.clear();
            assertEquals(100, code(send("android.pinch", "{\"query\": " + query("icon") + ", \"pinchType\": " + pinchType
                    + ", \"point\": {\"x\": 100, \"y\": 100}, \"distance\": 40}")));
            assertTrue(agent.app().imageTouches.toString(), agent.app().imageTouches.toString().contains("ACTION_POINTER_DOWN"));
            assertEquals(2, agent.app().imageMaxPointers);
        }
    }
}
