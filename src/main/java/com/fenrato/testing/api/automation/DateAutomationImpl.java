/*
 * Sets the date or time shown by a date picker, time picker or calendar view that a query resolves
 * to. setDate finds the view and picks a setter by the view's type. Each setter changes the view
 * at once when already on the UI thread, or otherwise hands the change to the view's handler
 * through ThreadUtils.postSync. For calendar views, a reflective call then passes the new date to
 * the registered date-change listener. No matching view, or an unsupported view type, ends in an
 * exception.
 */
package com.fenrato.testing.api.automation;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.ReflectionUtils;
import com.fenrato.testing.ThreadUtils;
import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.UnsupportedControlException;
import com.fenrato.testing.api.query.Query;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class DateAutomationImpl implements DateAutomation {
    private static final String TAG = "TestStudioApi.DateAutomation";
    private static final boolean LOCAL_LOGD = false;
    private DependencyProvider mDependencyProvider;
    DateAutomationImpl(DependencyProvider dependencyProvider) {
        mDependencyProvider = dependencyProvider;
    }

    @Override
    public void setDate(Query query, Date date) throws ControlNotFoundException, UnsupportedControlException {
        // The query is resolved once; the view found here is the one changed, and a null result
        // means nothing matched.
        View control = query.evaluateQuery();

        if (control == null) {
            throw new ControlNotFoundException("Target control does not exist: " + query, query);
        }

        ReflectionUtils reflectionUtils = mDependencyProvider.getSingleton(ReflectionUtils.class);
        if (control instanceof DatePicker) {
            setDatePickerDate((DatePicker) control, date);
        } else if (control instanceof TimePicker) {
            setTimePickerDate((TimePicker) control, date);
        } else if (reflectionUtils.instanceOf(control, "android.widget.CalendarView")) {
            setCalendarViewDate((CalendarView) control, date);
        } else {
            throw new UnsupportedControlException(
                    "Target control does not support android.setDate: " + query, query);
        }
    }

    /**
     * Moves the calendar to the date's epoch milliseconds with animation and centering, then
     * notifies the listener; both steps run together on the UI thread, inline or inside the posted
     * runnable.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setCalendarViewDate(final CalendarView control, final Date date) {
        final ThreadUtils threadUtils = mDependencyProvider.getSingleton(ThreadUtils.class);
        if (threadUtils.executingOnUIThread()) {
            control.setDate(date.getTime(), true, true);
            // there exists a bug when calling CalendarView.setDate(long) on Android Lollipop and above
            // which prevents the CalendarView.OnDateChangeListener to be notified
            tryCallOnSelectedDayChange(control);

        } else {
            threadUtils.postSync(control.getHandler(), new Runnable() {
                @Override
                public void run() {
                    control.setDate(date.getTime(), true, true);
                    // there exists a bug when calling CalendarView.setDate(long) on Android Lollipop and above
                    // which prevents the CalendarView.OnDateChangeListener to be notified
                    tryCallOnSelectedDayChange(control);
                }
            });
        }
    }

    private void setDatePickerDate(final DatePicker control, final Date date) {
        final ThreadUtils threadUtils = mDependencyProvider.getSingleton(ThreadUtils.class);
        if (threadUtils.executingOnUIThread()) {
            setDatePickerDateInternal(control, date);
        } else {
            threadUtils.postSync(control.getHandler(), new Runnable() {
                @Override
                public void run() {
                    setDatePickerDateInternal(control, date);
                }
            });
        }
    }

    private void setDatePickerDateInternal(DatePicker control, Date date) {
        // Splits the date into fields in the default time zone. MONTH is zero-based, as updateDate
        // expects, so 5 March 2021 becomes updateDate(2021, 2, 5).
        Calendar c = Calendar.getInstance(Locale.US);
        c.setTime(date);

        control.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
    }

    private void setTimePickerDate(final TimePicker control, final Date date) {
        final ThreadUtils threadUtils = mDependencyProvider.getSingleton(ThreadUtils.class);
        // The calendar is filled before any posting, so the runnable only reads its fields.
        final Calendar c = Calendar.getInstance(Locale.US);
        c.setTime(date);

        if (threadUtils.executingOnUIThread()) {
            setTimePickerDateInternal(control, c);
        } else {
            threadUtils.postSync(control.getHandler(), new Runnable() {
                @Override
                public void run() {
                    setTimePickerDateInternal(control, c);
                }
            });
        }
    }

    private void setTimePickerDateInternal(TimePicker control, Calendar calendar) {
        // HOUR_OF_DAY gives 0 to 23, so 3:45 PM sets hour 15 and minute 45; the date part and the
        // seconds are dropped.
        control.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        control.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    /**
     * Reaches the listener through the private mDelegate field and then the delegate's
     * mOnDateChangeListener field, and calls its onSelectedDayChange. Below Lollipop it does
     * nothing, and any reflective failure, such as a field that is absent, is only logged.
     */
    private void tryCallOnSelectedDayChange(CalendarView control) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Field delegateField = control.getClass().getDeclaredField("mDelegate");
                delegateField.setAccessible(true);
                Object delegate = delegateField.get(control);

                Field dateChangeListenerField = delegate.getClass().getDeclaredField("mOnDateChangeListener");
                dateChangeListenerField.setAccessible(true);
                Object onDateChangeListener = dateChangeListenerField.get(delegate);

                if (onDateChangeListener == null) {
                    return;
                }

                // getDeclaredMethod looks only at the listener's own class, so a listener that
                // inherits this method instead of declaring it raises an exception that the catch
                // below logs.
                Method onSelectedDayChange = onDateChangeListener
                        .getClass().getDeclaredMethod("onSelectedDayChange", CalendarView.class, int.class, int.class, int.class);

                // The date is read back from the view rather than taken from the request, and this
                // calendar uses the default locale.
                Calendar c = Calendar.getInstance();
                c.setTime(new Date(control.getDate()));

                onSelectedDayChange.invoke(onDateChangeListener, control, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
            }
        } catch (Exception e) {
            Log.e(TAG, "Unable to invoke CalendarView.OnDateChangeListener", e);
        }
    }

    private static void logd(String text) {
        if (LOCAL_LOGD) {
            Log.d(TAG, text);
        }
    }
}
