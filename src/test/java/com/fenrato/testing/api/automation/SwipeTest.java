/*
 * Swipes the scroll view in directions 0 to 3 in turn, recording scrollY after each. Direction 1
 * must leave the view at the top, direction 2 must move the content down, and direction 3 must
 * bring it back up from there.
 */
package com.fenrato.testing.api.automation;

import android.widget.ScrollView;

import com.fenrato.AgentSession;
import com.fenrato.stubs.ExecutionAgent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SwipeTest extends AgentSession {
    @Test
    public void swipesTheScrollViewEachWay() throws Exception {
        ScrollView scroll = agent.app().findViewById(android.R.id.tabcontent);
        int[] scrollYAfter = new int[4];
        for (int direction = 0; direction < 4; direction++) {
            assertEquals(100, code(send("android.swipe", "{\"query\": " + query("tabcontent") + ", \"direction\": " + direction + "}")));
            // The half-second pause lets the scroll movement finish before its position is read.
            Thread.sleep(500);
            scrollYAfter[direction] = ExecutionAgent.onMainThread(scroll::getScrollY);
        }
        assertEquals(0, scrollYAfter[1]);
        assertTrue("up scrolls down the content", scrollYAfter[2] > 0);
        assertTrue("down scrolls back", scrollYAfter[3] < scrollYAfter[2]);
    }
}
