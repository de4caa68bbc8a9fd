/*
 * Records values picked in TimePicker, DatePicker and CalendarView widgets as SetDateDescriptor
 * strings. At gesture start it looks from the touched view via findControlOrParent for a
 * TimePicker, then a DatePicker, then, on Honeycomb or later, a CalendarView. Picker values are
 * read when the gesture finishes and reported under that event's nav hash. A CalendarView is
 * hooked instead: its existing listener is read by reflection and replaced by a sniffing listener.
 * That listener reports each day change under the nav hash saved at gesture start and then
 * forwards the change. cleanResources undoes the hook and forgets the pickers.
 */
package com.fenrato.testingrecorder.translators;

import android.os.Build;
import android.util.Log;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.fenrato.testing.ReflectionUtils;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testingextension.automation.descriptors.SetDateDescriptor;
import com.fenrato.testingrecorder.gestures.GestureEvent;
import com.fenrato.testingrecorder.gestures.KeyPressEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SetDateTranslator extends TranslatorBase {
    /**
     * Set at gesture start and read at gesture finish; each handleGestureStart sets at most one of
     * the three widget fields.
     */
    private DatePicker datePicker;
    private TimePicker timePicker;
    private CalendarView sniffedCalendarView;
    /**
     * The listener the calendar had before hooking, possibly null. It is both forwarded to and
     * restored by cleanResources.
     */
    private CalendarView.OnDateChangeListener originalCalendarListener;

    // The calendar view nav hash is stored at gesture start and used when the calendar listener reports.
    private String calendarNavHash;

    private CalendarView.OnDateChangeListener sniffingCalendarListener;
    /**
     * Computed once so every CalendarView access can be skipped on older platforms.
     */
    private boolean honeycombOrLater;

    public SetDateTranslator() {
        super();

        // The CalendarView listener is only used from Honeycomb on.
        honeycombOrLater = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB);
        // On older platforms the sniffing listener stays null, and every use of it is behind the
        // same flag.
        if (!honeycombOrLater) return;

        sniffingCalendarListener = new CalendarView.OnDateChangeListener() {

            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // Calendar.getInstance starts at the current moment and set changes only year,
                // month and day, so the reported string carries the time of day at which the
                // change was seen. month is zero-based in both the callback and Calendar.set and
                // is passed through unchanged.
                Calendar dateCal = Calendar.getInstance();
                dateCal.set(year, month, dayOfMonth);
                Date date = dateCal.getTime();

                // Reporting happens before forwarding, so the change is recorded even if the saved
                // listener throws.
                reportDescriptor(formatDate(date), buildQueryForView(view), calendarNavHash);

                if (originalCalendarListener != null) {
                    originalCalendarListener.onSelectedDayChange(view, year, month, dayOfMonth);
                }
            }
        };
    }

    /**
     * Overload taking the formatted string. The call at its end resolves to the inherited
     * two-argument reportDescriptor, not back to this method.
     */
    private void reportDescriptor(String date, Query query, String navHash) {
        SetDateDescriptor d = new SetDateDescriptor(dependencyProvider);
        d.setJsonQuery(query);
        d.setDate(date);
        Log.i("recorder", "SetDateTranslator date : " + date);
        this.reportDescriptor(d, navHash);
    }

    private Date getDateFromDatePicker(DatePicker datePicker){
        int day = datePicker.getDayOfMonth();
        int month = datePicker.getMonth();
        int year =  datePicker.getYear();

        Calendar calendar = Calendar.getInstance();
        // As in the calendar listener, only the date fields change, so the result keeps the
        // current time of day.
        calendar.set(year, month, day);

        return calendar.getTime();
    }

    @SuppressWarnings("deprecation")
    private Date getTimeFromTimePicker(TimePicker timePicker) {
        int hour = timePicker.getCurrentHour();
        int minutes = timePicker.getCurrentMinute();

        Calendar calendar = Calendar.getInstance();
        // Only hour and minute are set; the date, seconds and milliseconds come from the current
        // moment. For example, a picker at 14:05 reports the current date with 14:05 followed by
        // the seconds current at the time.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }

    private String formatDate(Date date) {
        // Locale.US keeps the digits ASCII whatever the device locale is, and the quoted space
        // separates the date from the time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss.SSS", Locale.US);
        return format.format(date);
    }

    @Override
    public boolean handleGestureStart(GestureEvent event) {
        // Unhooks whatever the previous gesture left, so the fields describe only this gesture.
        cleanResources();

        // The TimePicker is searched first, then the DatePicker. The first match ends the search,
        // and only that field is left set.
        timePicker = this.findControlOrParent(event.view, TimePicker.class, 3);
        if (timePicker != null) {
            return true;
        }

        datePicker = this.findControlOrParent(event.view, DatePicker.class, 5);
        if (datePicker != null) {
            return true;
        }

        if (this.honeycombOrLater) {
            CalendarView cal = this.findControlOrParent(event.view, CalendarView.class, 3);
            if (cal != null) {
                // The calendar is hooked only when its current listener could be read, so cleanup
                // never replaces a listener it failed to save.
                if (this.setupOriginalCalendarListener(cal)) {
                    sniffedCalendarView = cal;
                    sniffedCalendarView.setOnDateChangeListener(sniffingCalendarListener);
                    // Saved here because the sniffing listener reports later, outside any gesture
                    // event.
                    calendarNavHash = event.navHash;
                    return true;
                }
            }
        }

        return false;
    }

    private boolean setupOriginalCalendarListener(CalendarView cal) {
        ReflectionUtils r = dependencyProvider.getSingleton(ReflectionUtils.class);
        // A successful read counts even if the field holds null, meaning the calendar had no
        // listener.
        try {
            // 1) Listener kept on the view's delegate
            Object delegate = r.getDeclaredFieldValue(cal, "mDelegate");
            originalCalendarListener = (CalendarView.OnDateChangeListener) r.getDeclaredFieldValue(delegate, "mOnDateChangeListener");
            return true;
        } catch(Exception e1) {
        }

        try {
            // 2) Listener kept on the view itself
            originalCalendarListener = (CalendarView.OnDateChangeListener) r.getDeclaredFieldValue(cal, "mOnDateChangeListener");
            return true;
        } catch(Exception e2) {
        }

        Log.i("recorder", "Cannot find CalendarView.OnDateChangeListener.");
        return false;
    }

    @Override
    public boolean handleGestureFinish(GestureEvent event) {
        // The time picker is checked before the date picker
        if (this.timePicker != null) {
            Date time = getTimeFromTimePicker(this.timePicker);
            String timeString = this.formatDate(time);
            // Picker values are read at finish, after the gesture has changed them, and reported
            // under the finishing event's nav hash.
            this.reportDescriptor(timeString, this.buildQueryForView(this.timePicker), event.navHash);

        } else if (this.datePicker != null) {
            Date date = getDateFromDatePicker(this.datePicker);
            String dateString = this.formatDate(date);
            this.reportDescriptor(dateString, this.buildQueryForView(this.datePicker), event.navHash);
        } else if (this.sniffedCalendarView != null) {
            // CalendarView notifies the user about date via listener callback.
            // We report there.
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void cleanResources() {
        // Only a calendar gets a listener installed, so only it needs restoring; the pickers are
        // just forgotten.
        if (this.honeycombOrLater) {
            if (this.sniffedCalendarView != null) {
                sniffedCalendarView.setOnDateChangeListener(originalCalendarListener);
                sniffedCalendarView = null;
                originalCalendarListener = null;
            }
        }

        this.datePicker = null;
        this.timePicker = null;
    }

    /**
     * Key down only cleans up the sniffed views.
     */
    @Override
    public boolean handleKeyDown(KeyPressEvent event) {
        // Unhooks the calendar on any key press, so later changes are not reported through a stale
        // listener. Returning false does not claim the key.
        cleanResources();
        return false;
    }
}
