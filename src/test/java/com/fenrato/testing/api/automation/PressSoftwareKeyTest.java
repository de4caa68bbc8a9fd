/*
 * Checks android.pressSoftwareKey: with the edit field focused first, sending KEYCODE_A for the
 * edit query must leave the field's text as exactly "a", read back on the main thread.
 */
package com.fenrato.testing.api.automation;

import android.view.KeyEvent;
import android.widget.EditText;

import com.fenrato.AgentSession;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PressSoftwareKeyTest extends AgentSession {
    @Test
    public void sendsTheKeyToTheEditText() throws Exception {
        EditText edit = agent.app().findViewById(android.R.id.edit);
        // The software keyboard serves the view that has the focus.
        onMain(edit::requestFocus);
        assertEquals(100, code(send("android.pressSoftwareKey", "{\"query\": " + query("edit") + ", \"keyCode\": " + KeyEvent.KEYCODE_A + "}")));
        assertEquals("a", onMain(() -> edit.getText().toString()));
    }
}
