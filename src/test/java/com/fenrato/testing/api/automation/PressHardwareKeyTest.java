/*
 * Focuses the EditText on the main thread, sends android.pressHardwareKey with KEYCODE_B and no
 * query, and checks that the focused field now reads "b", so the focus alone decides where the key
 * lands.
 */
package com.fenrato.testing.api.automation;

import android.view.KeyEvent;
import android.widget.EditText;

import com.fenrato.AgentSession;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PressHardwareKeyTest extends AgentSession {
    @Test
    public void pressesTheKeyInTheFocusedView() throws Exception {
        EditText edit = agent.app().findViewById(android.R.id.edit);
        onMain(edit::requestFocus);
        assertEquals(100, code(send("android.pressHardwareKey", "{\"keyCode\": " + KeyEvent.KEYCODE_B + "}")));
        assertEquals("b", onMain(() -> edit.getText().toString()));
    }
}
