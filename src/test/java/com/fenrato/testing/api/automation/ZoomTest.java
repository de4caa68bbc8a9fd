/*
 * Sends android.zoom to the view matched by a class-only ZoomControls query with zoomType 1 and
 * then 2, and checks that the app counted exactly one zoom-in and one zoom-out.
 */
package com.fenrato.testing.api.automation;

import com.fenrato.AgentSession;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ZoomTest extends AgentSession {
    private static final String ZOOM_CONTROLS = "[{\"class\": \"android.widget.ZoomControls\"}]";

    @Test
    public void tapsTheZoomInAndZoomOutButtons() throws Exception {
        assertEquals(100, code(send("android.zoom", "{\"query\": " + ZOOM_CONTROLS + ", \"zoomType\": 1}")));
        assertEquals(100, code(send("android.zoom", "{\"query\": " + ZOOM_CONTROLS + ", \"zoomType\": 2}")));
        assertEquals(1, agent.app().zoomIns);
        assertEquals(1, agent.app().zoomOuts);
    }
}
