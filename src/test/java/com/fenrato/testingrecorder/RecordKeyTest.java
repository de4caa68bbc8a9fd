/*
 * Presses the menu key and expects the next recording to be android.pressHardwareKey, with no view
 * query checked, carrying that key code.
 */
package com.fenrato.testingrecorder;

import android.view.KeyEvent;

import com.fenrato.stubs.PersonInput;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RecordKeyTest extends RecorderSession {
    @Test
    public void aHardwareKeyIsRecordedAsPressHardwareKey() throws Exception {
        PersonInput.pressKey(KeyEvent.KEYCODE_MENU);
        assertEquals(KeyEvent.KEYCODE_MENU, recorded("android.pressHardwareKey", null).getInt("keyCode"));
    }
}
