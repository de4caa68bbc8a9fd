/*
 * Checks that what the agent itself plays back never comes back as a recording. First it replays a
 * tap gesture on button1 and a menu key by command and expects no recording within the wait. Then
 * it runs the press-key descriptor straight from the main thread, waits for its result callback,
 * and again expects nothing to be recorded.
 */
package com.fenrato.testingrecorder;

import android.util.Base64;
import android.view.KeyEvent;

import com.fenrato.stubs.ExecutionAgent;
import com.fenrato.testing.DependencyProvider;
import com.fenrato.testingextension.automation.DescriptorMappingService;
import com.fenrato.testingextension.automation.descriptors.PressHardwareKeyDescriptor;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ReplayNotRecordedTest extends RecorderSession {
    @Test
    public void replayedTouchesAndKeysAreNotRecordedBack() throws Exception {
        // Two events at one point, action 0 then action 1 (down then up in MotionEvent terms) with
        // a delay of 20, recorded on a 600 by 2600 display.
        String gesture = "{\"recordingDisplayWidth\": 600, \"recordingDisplayHeight\": 2600, \"gesture\": ["
                + "{\"delay\": 0, \"action\": 0, \"pointers\": [{\"x\": 60, \"y\": 30, \"id\": 0}]},"
                + "{\"delay\": 20, \"action\": 1, \"pointers\": [{\"x\": 60, \"y\": 30, \"id\": 0}]}]}";
        // The command takes URL-safe Base64 without line breaks, the same form RecordGestureTest
        // decodes.
        String touches = Base64.encodeToString(gesture.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
        assertEquals(100, code(send("android.touches", "{\"query\": " + query("button1") + ", \"touches\": \"" + touches + "\"}")));
        assertEquals(100, code(send("android.pressHardwareKey", "{\"keyCode\": " + KeyEvent.KEYCODE_MENU + "}")));
        assertNull(agent.nextRecording(RECORDING_WAIT_MS));

        // Run on the main thread, the key press moves to a background thread, and the recorder
        // stays paused until it has run.
        PressHardwareKeyDescriptor pressKey = (PressHardwareKeyDescriptor) DependencyProvider.defaultInstance
                .getSingleton(DescriptorMappingService.class).descriptorForCommand("android.pressHardwareKey");
        pressKey.setKeyCode(KeyEvent.KEYCODE_MENU);
        // The latch lets the test thread wait for the result callback, which may run on another
        // thread.
        CountDownLatch reported = new CountDownLatch(1);
        onMain(() -> {
            pressKey.executeCommandAsync(null, result -> reported.countDown());
            return null;
        });
        // Waiting for the result before checking the recorder ensures the key press has run before
        // the absence of a recording is judged.
        assertTrue(reported.await(ExecutionAgent.TIMEOUT_MS, TimeUnit.MILLISECONDS));
        assertNull(agent.nextRecording(RECORDING_WAIT_MS));
    }
}
