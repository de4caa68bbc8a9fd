/*
 * Checks android.setValue on a SeekBar, a RatingBar and a NumberPicker, reading each value back on
 * the main thread. The RatingBar takes the fractional 3.5 and is compared as a float with zero
 * tolerance, while the SeekBar and NumberPicker take the whole numbers 40 and 7.
 */
package com.fenrato.testing.api.automation;

import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.fenrato.AgentSession;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SetValueTest extends AgentSession {
    @Test
    public void setsASeekBarARatingBarAndANumberPicker() throws Exception {
        assertEquals(100, code(send("android.setValue", "{\"query\": " + query("progress") + ", \"value\": 40}")));
        assertEquals(40, (int) onMain(((SeekBar) agent.app().findViewById(android.R.id.progress))::getProgress));
        assertEquals(100, code(send("android.setValue", "{\"query\": " + query("secondaryProgress") + ", \"value\": 3.5}")));
        assertEquals(3.5f, onMain(((RatingBar) agent.app().findViewById(android.R.id.secondaryProgress))::getRating), 0f);
        assertEquals(100, code(send("android.setValue", "{\"query\": " + query("input") + ", \"value\": 7}")));
        assertEquals(7, (int) onMain(((NumberPicker) agent.app().findViewById(android.R.id.input))::getValue));
    }
}
