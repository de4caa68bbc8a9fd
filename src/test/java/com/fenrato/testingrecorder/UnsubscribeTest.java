/*
 * Subscribes through RecorderSession, unsubscribes, then taps button1. The app must still see the
 * click, while no recording arrives within the wait.
 */
package com.fenrato.testingrecorder;

import com.fenrato.stubs.PersonInput;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class UnsubscribeTest extends RecorderSession {
    @Test
    public void endsTheMessages() throws Exception {
        assertEquals(100, code(send("ctrl.unsubscribe", "{}")));
        PersonInput.tap(view(android.R.id.button1));
        assertEquals(1, agent.app().buttonClicks);
        assertNull(agent.nextRecording(RECORDING_WAIT_MS));
    }
}
