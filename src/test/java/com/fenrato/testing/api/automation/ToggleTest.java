/*
 * Sets a checkbox and a toggle to true and then false with android.toggle, checking after each
 * command that isChecked matches, with the query name as the failure message.
 */
package com.fenrato.testing.api.automation;

import android.widget.CompoundButton;

import com.fenrato.AgentSession;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ToggleTest extends AgentSession {
    @Test
    public void setsACheckBoxAndASwitchOnAndOff() throws Exception {
        for (String id : new String[] {"checkbox", "toggle"}) {
            // Maps each query name to its platform view id.
            CompoundButton button = agent.app().findViewById(id.equals("checkbox") ? android.R.id.checkbox : android.R.id.toggle);
            for (boolean value : new boolean[] {true, false}) {
                assertEquals(100, code(send("android.toggle", "{\"query\": " + query(id) + ", \"toggleValue\": " + value + "}")));
                assertEquals(id, value, onMain(button::isChecked));
            }
        }
    }
}
