/*
 * Sets the date picker on the main thread, taps it, and expects the recorder to send
 * android.setDate for it with a local date string.
 */
package com.fenrato.testingrecorder;

import android.widget.DatePicker;

import com.fenrato.stubs.ExecutionAgent;
import com.fenrato.stubs.PersonInput;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class RecordDateTest extends RecorderSession {
    @Test
    public void aChangeOfTheDatePickerIsRecordedAsSetDate() throws Exception {
        DatePicker picker = (DatePicker) view(android.R.id.custom);
        ExecutionAgent.onMainThread(() -> {
            // DatePicker months count from zero, so month index 2 is recorded as the third month.
            picker.updateDate(2021, 2, 9);
            return null;
        });
        PersonInput.tap(picker);
        String date = recorded("android.setDate", "custom").getString("date_local");
        assertTrue(date, date.startsWith("2021-03-09 "));
    }
}
