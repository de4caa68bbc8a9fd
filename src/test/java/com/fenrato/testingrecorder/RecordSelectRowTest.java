/*
 * Taps the list's second child, which is fetched on the main thread, and expects android.selectRow
 * with row 1 for the list. The app's own item-click listener must also see row 1.
 */
package com.fenrato.testingrecorder;

import android.widget.ListView;

import com.fenrato.stubs.ExecutionAgent;
import com.fenrato.stubs.PersonInput;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RecordSelectRowTest extends RecorderSession {
    @Test
    public void aTapOnAListRowIsRecordedAsSelectRow() throws Exception {
        ListView list = (ListView) view(android.R.id.list);
        PersonInput.tap(ExecutionAgent.onMainThread(() -> list.getChildAt(1)));
        assertEquals(1, recorded("android.selectRow", "list").getInt("row"));
        assertEquals(1, agent.app().clickedRow);
    }
}
