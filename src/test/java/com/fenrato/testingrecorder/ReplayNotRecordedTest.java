package com.fenrato.testingrecorder;

import android.util.Base64;
import android.view.KeyEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ReplayNotRecordedTest extends RecorderSession {
    @Test
    public void replayedTouchesAndKeysAreNotRecordedBack() throws Exception {
        String gesture = "{\"recordingDisplayWidth\": 600, \"recordingDisplayHeight\": 2600, \"gesture\": ["
                + "{\"delay\": 0, \"action\": 0, \"pointers\": [{\"x\": 60, \"y\": 30, \"id\": 0}]},"
                + "{\"delay\": 20, \"action\": 1, \"pointers\": [{\"x\": 60, \"y\": 30, \"id\": 0}]}]}";
        String touches = Base64.encodeToString(gesture.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
        assertEquals(100, code(send("android.touches", "{\"query\": " + query("button1") + ", \"touches\": \"" + touches + "\"}")));
        assertEquals(100, code(send("android.pressHardwareKey", "{\"keyCode\": " + KeyEvent.KEYCODE_MENU + "}")));
        assertNull(agent.nextRecording(RECORDING_WAIT_MS));
    }
}
