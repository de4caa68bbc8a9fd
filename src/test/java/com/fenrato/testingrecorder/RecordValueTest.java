/*
 * Taps the seek bar and expects android.setValue for it. The value must be above zero and, cut to
 * an int, equal the progress the bar then shows, which is read on the main thread.
 */
package com.fenrato.testingrecorder;

import android.widget.SeekBar;

import com.fenrato.stubs.ExecutionAgent;
import com.fenrato.stubs.PersonInput;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RecordValueTest extends RecorderSession {
    @Test
    public void aChangeOfTheSeekBarIsRecordedAsSetValue() throws Exception {
        SeekBar seekBar = (SeekBar) view(android.R.id.progress);
        PersonInput.tap(seekBar);
        double value = recorded("android.setValue", "progress").getDouble("value");
        assertTrue(value > 0);
        assertEquals((int) ExecutionAgent.onMainThread(seekBar::getProgress), (int) value);
    }
}
