/*
 * Checks android.setDate, which takes a local date string of year-month-day and
 * hours:minutes:seconds.millis, on a DatePicker and then a TimePicker.
 */
package com.fenrato.testing.api.automation;

import android.widget.DatePicker;
import android.widget.TimePicker;

import com.fenrato.AgentSession;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class SetDateTest extends AgentSession {
    @Test
    public void setsADatePickerAndATimePicker() throws Exception {
        assertEquals(100, code(send("android.setDate", "{\"query\": " + query("custom") + ", \"date_local\": \"2020-05-17 00:00:00.000\"}")));
        DatePicker date = agent.app().findViewById(android.R.id.custom);
        // DatePicker months count from zero, so May in the string reads back as month 4, while
        // year and day stay as written.
        assertEquals(Arrays.asList(2020, 4, 17), onMain(() -> Arrays.asList(date.getYear(), date.getMonth(), date.getDayOfMonth())));

        // The same command sets a TimePicker from the time part, here 13:45 read back as hour 13
        // and minute 45.
        assertEquals(100, code(send("android.setDate", "{\"query\": " + query("hint") + ", \"date_local\": \"2020-05-17 13:45:00.000\"}")));
        TimePicker time = agent.app().findViewById(android.R.id.hint);
        assertEquals(Arrays.asList(13, 45), onMain(() -> Arrays.asList(time.getHour(), time.getMinute())));
    }
}
