/*
 * Replays a recorded three-step gesture on the icon view through android.touches and checks that
 * the image received down, move and up in exactly that order and nothing else.
 */
package com.fenrato.testing.api.automation;

import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;

import com.fenrato.AgentSession;
import com.fenrato.stubs.ExecutionAgent;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class TouchesTest extends AgentSession {
    @Test
    public void replaysARecordedGestureOnTheView() throws Exception {
        View image = agent.app().findViewById(android.R.id.icon);
        int[] origin = ExecutionAgent.onMainThread(() -> {
            int[] location = new int[2];
            image.getLocationOnScreen(location);
            return location;
        });
        // The gesture starts 50 pixels right of and below the image's top-left screen corner; for
        // an image at (0, 0) the down lands at (50, 50) and the move and up at (80, 80).
        int x = origin[0] + 50;
        int y = origin[1] + 50;
        DisplayMetrics display = agent.app().getResources().getDisplayMetrics();
        // The recording size equals the current display size. Actions 0, 2 and 1 are the
        // MotionEvent codes for down, move and up, each step after the first delayed 20 ms.
        String gesture = "{\"recordingDisplayWidth\": " + display.widthPixels
                + ", \"recordingDisplayHeight\": " + display.heightPixels + ", \"gesture\": ["
                + "{\"delay\": 0, \"action\": 0, \"pointers\": [{\"x\": " + x + ", \"y\": " + y + ", \"id\": 0}]},"
                + "{\"delay\": 20, \"action\": 2, \"pointers\": [{\"x\": " + (x + 30) + ", \"y\": " + (y + 30) + ", \"id\": 0}]},"
                + "{\"delay\": 20, \"action\": 1, \"pointers\": [{\"x\": " + (x + 30) + ", \"y\": " + (y + 30) + ", \"id\": 0}]}]}";
        // The gesture JSON is sent as URL-safe Base64 without line breaks.
        String touches = Base64.encodeToString(gesture.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
        assertEquals(100, code(send("android.touches", "{\"query\": " + query("icon") + ", \"touches\": \"" + touches + "\"}")));
        assertEquals(Arrays.asList("ACTION_DOWN", "ACTION_MOVE", "ACTION_UP"), agent.app().imageTouches);
    }
}
