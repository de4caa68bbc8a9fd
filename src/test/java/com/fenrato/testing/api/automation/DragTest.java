/*
 * Sends android.drag to the icon view and checks the touch actions that the app recorded.
 */
package com.fenrato.testing.api.automation;

import com.fenrato.AgentSession;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class DragTest extends AgentSession {
    @Test
    public void dragsToAPointAndByADisplacement() throws Exception {
        // For drag types 0 and 1, the recorded actions must start with ACTION_DOWN and end with
        // ACTION_MOVE then ACTION_UP; the moves in between are not counted.
        for (int dragType = 0; dragType < 2; dragType++) {
            agent.app().imageTouches.clear();
            assertEquals(100, code(send("android.drag", "{\"query\": " + query("icon") + ", \"dragType\": " + dragType
                    + ", \"fromPoint\": {\"x\": 20, \"y\": 20}, \"toPoint\": {\"x\": 150, \"y\": 120}, \"steps\": 5}")));
            assertEquals("ACTION_DOWN", agent.app().imageTouches.get(0));
            assertEquals(Arrays.asList("ACTION_MOVE", "ACTION_UP"),
                    agent.app().imageTouches.subList(agent.app().imageTouches.size() - 2, agent.app().imageTouches.size()));
        }

        agent.app().imageTouches.clear();
        // With no dragType and a single step, the recorded actions are exactly down then up, with
        // no move between them.
        assertEquals(100, code(send("android.drag", "{\"query\": " + query("icon")
                + ", \"fromPoint\": {\"x\": 20, \"y\": 20}, \"toPoint\": {\"x\": 150, \"y\": 120}, \"steps\": 1}")));
        assertEquals(Arrays.asList("ACTION_DOWN", "ACTION_UP"), agent.app().imageTouches);
    }
}
