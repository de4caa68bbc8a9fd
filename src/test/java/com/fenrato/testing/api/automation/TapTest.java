/*
 * Checks android.tap on button1: a double tap plus tap types 2 and 3 must add up to 4 clicks, so
 * the double tap counts as two. tapType 0 is refused with a reason and adds no click.
 */
package com.fenrato.testing.api.automation;

import com.fenrato.AgentSession;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TapTest extends AgentSession {
    @Test
    public void tapsTheControlOfEachTapType() throws Exception {
        assertEquals(100, code(send("android.tap", "{\"query\": " + query("button1") + ", \"tapCount\": 2}")));
        assertEquals(100, code(send("android.tap", "{\"query\": " + query("button1") + ", \"tapType\": 2}")));
        assertEquals(100, code(send("android.tap", "{\"query\": " + query("button1") + ", \"tapType\": 3}")));
        assertEquals(4, agent.app().buttonClicks);

        JSONObject unsupported = send("android.tap", "{\"query\": " + query("button1") + ", \"tapType\": 0}");
        assertEquals("Unsupported tapType specified.", reason(unsupported));
        assertEquals(4, agent.app().buttonClicks);

        // On the icon, tapCount 2 must register as a single double tap on the image rather than
        // two taps.
        assertEquals(100, code(send("android.tap", "{\"query\": " + query("icon") + ", \"tapCount\": 2}")));
        assertEquals(1, agent.app().imageDoubleTaps);
    }
}
