/*
 * Taps button2 and checks that the scroll view had to move (scrollY above 0) and that the bottom
 * button counted exactly one click.
 */
package com.fenrato.testing.api.automation;

import android.widget.ScrollView;

import com.fenrato.AgentSession;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TapScrollTest extends AgentSession {
    @Test
    public void scrollsTheControlIntoViewFirst() throws Exception {
        assertEquals(100, code(send("android.tap", "{\"query\": " + query("button2") + "}")));
        assertEquals(1, agent.app().bottomButtonClicks);
        assertTrue(((ScrollView) agent.app().findViewById(android.R.id.tabcontent)).getScrollY() > 0);
    }
}
