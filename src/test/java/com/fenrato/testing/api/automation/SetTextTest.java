/*
 * Checks android.setText on an EditText with each entry type, 3, 1 and 2 in that order, reading
 * the field back on the main thread after each, and checks that a Button target is refused with a
 * reason.
 */
package com.fenrato.testing.api.automation;

import android.widget.EditText;

import com.fenrato.AgentSession;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SetTextTest extends AgentSession {
    @Test
    public void typesIntoAnEditTextEachWay() throws Exception {
        EditText edit = agent.app().findViewById(android.R.id.edit);
        assertEquals(100, code(send("android.setText", "{\"query\": " + query("edit") + ", \"text\": \"keys\", \"type\": 3}")));
        // Each later call replaces the earlier text rather than appending, since the field must
        // read exactly the new string each time.
        assertEquals("keys", onMain(() -> edit.getText().toString()));
        assertEquals(100, code(send("android.setText", "{\"query\": " + query("edit") + ", \"text\": \"hello\", \"type\": 1}")));
        assertEquals("hello", onMain(() -> edit.getText().toString()));
        assertEquals(100, code(send("android.setText", "{\"query\": " + query("edit") + ", \"text\": \"soft\", \"type\": 2}")));
        assertEquals("soft", onMain(() -> edit.getText().toString()));

        // Only the start of the reason is fixed, so any detail after it may change without
        // breaking the test.
        String reason = reason(send("android.setText", "{\"query\": " + query("button1") + ", \"text\": \"x\"}"));
        assertTrue(reason, reason.startsWith("Target control does not support setText"));
    }
}
