/*
 * Checks android.selectRow on three widgets: on the list, row 2 must be the clicked row and row 9
 * fails with a reason; on the Spinner, the selected position must become 3; and on the expandable
 * list, group 1 with row 2 must click the child labelled Child 1.2.
 */
package com.fenrato.testing.api.automation;

import android.widget.Spinner;

import com.fenrato.AgentSession;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SelectRowTest extends AgentSession {
    @Test
    public void selectsARowOfAListASpinnerAndAnExpandableList() throws Exception {
        assertEquals(100, code(send("android.selectRow", "{\"query\": " + query("list") + ", \"row\": 2}")));
        assertEquals(2, agent.app().clickedRow);
        assertEquals("Could not find row for specified position",
                reason(send("android.selectRow", "{\"query\": " + query("list") + ", \"row\": 9}")));

        assertEquals(100, code(send("android.selectRow", "{\"query\": " + query("primary") + ", \"row\": 3}")));
        Spinner spinner = agent.app().findViewById(android.R.id.primary);
        assertEquals(3, (int) onMain(spinner::getSelectedItemPosition));

        assertEquals(100, code(send("android.selectRow", "{\"query\": " + query("summary") + ", \"group\": 1, \"row\": 2}")));
        assertEquals("Child 1.2", agent.app().clickedChild);
    }
}
