/*
 * Starts the ViewWatcher on the activity from the main thread, then taps the image and selects
 * list row 1 by command. It checks that the app's own touch and item-click listeners still ran.
 */
package com.fenrato.testingextension;

import com.fenrato.AgentSession;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ViewWatcherTest extends AgentSession {
    @Test
    public void watchedViewsKeepTheAppsListeners() throws Exception {
        onMain(() -> {
            ViewWatcher.getInstance().StartWatching(agent.app());
            return null;
        });
        assertEquals(100, code(send("android.tap", "{\"query\": " + query("icon") + "}")));
        assertTrue(agent.app().imageTouches.contains("ACTION_UP"));
        assertEquals(100, code(send("android.selectRow", "{\"query\": " + query("list") + ", \"row\": 1}")));
        assertEquals(1, agent.app().clickedRow);
    }
}
