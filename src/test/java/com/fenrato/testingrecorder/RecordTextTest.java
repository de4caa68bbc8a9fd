/*
 * Taps the edit field, then types h and i, and expects the final android.setText recording for the
 * field to hold the text hi.
 */
package com.fenrato.testingrecorder;

import android.view.KeyEvent;

import com.fenrato.stubs.PersonInput;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RecordTextTest extends RecorderSession {
    @Test
    public void typingIntoTheEditTextIsRecordedAsSetText() throws Exception {
        PersonInput.tap(view(android.R.id.edit));
        recorded("android.tap", "edit");
        PersonInput.pressKey(KeyEvent.KEYCODE_H);
        PersonInput.pressKey(KeyEvent.KEYCODE_I);
        // Two setText recordings follow the key presses; the first is read and dropped, and the
        // second must hold the whole text.
        recorded("android.setText", "edit");
        JSONObject params = recorded("android.setText", "edit");
        assertEquals("hi", params.getString("text"));
    }
}
