/*
 * Taps the checkbox twice and expects each tap to be recorded as android.toggle carrying the new
 * state: true after the first tap and false after the second.
 */
package com.fenrato.testingrecorder;

import com.fenrato.stubs.PersonInput;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RecordToggleTest extends RecorderSession {
    @Test
    public void aTapOnTheCheckBoxIsRecordedAsToggle() throws Exception {
        PersonInput.tap(view(android.R.id.checkbox));
        assertEquals(true, recorded("android.toggle", "checkbox").getBoolean("toggleValue"));
        PersonInput.tap(view(android.R.id.checkbox));
        assertEquals(false, recorded("android.toggle", "checkbox").getBoolean("toggleValue"));
    }
}
