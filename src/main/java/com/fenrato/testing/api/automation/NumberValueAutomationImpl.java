/*
 * Sets a numeric value on a control found by a query. Rating bars take the value as it is, seek
 * bars take it truncated toward zero as progress, and number pickers are stepped one unit at a
 * time through a private method found by reflection. Each picker step goes through
 * ThreadUtils.postSync on the picker's handler, and the caller then polls every 50 ms until the
 * picker shows the new value. Any other control, or a picker without either step method, leads to
 * UnsupportedControlException.
 */
package com.fenrato.testing.api.automation;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.AbsSeekBar;
import android.widget.NumberPicker;
import android.widget.RatingBar;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.ReflectionUtils;
import com.fenrato.testing.ThreadUtils;
import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.UnsupportedControlException;
import com.fenrato.testing.api.query.Query;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/*package-local*/class NumberValueAutomationImpl implements NumberValueAutomation {
    private static void logd(String msg) {
        Log.d("TestStudioApi", msg);
    }
    private static void logd(String msg, Throwable t) {
        Log.d("TestStudioApi", msg, t);    
    }
    
    private DependencyProvider mDependencyProvider;

    NumberValueAutomationImpl(DependencyProvider dependencyProvider) {
        mDependencyProvider = dependencyProvider;

    }

    @Override
    public void setValue(Query query, double value) throws ControlNotFoundException, UnsupportedControlException {
        // A query that finds nothing raises ControlNotFoundException before any control type is
        // checked.
        View target = query.evaluateQuery();
        if (target == null)
            throw new ControlNotFoundException("Target control not found: " + query, query);
        
        ReflectionUtils reflection = mDependencyProvider.getSingleton(ReflectionUtils.class);
        
        // RatingBar is tested before AbsSeekBar because it is itself a seek bar and needs
        // setRating rather than setProgress.
        if (target instanceof RatingBar) {
            ((RatingBar)target).setRating((float)value);
            return;
        }

        if (target instanceof AbsSeekBar) {
            ((AbsSeekBar)target).setProgress(truncate(value));
            return;
        }

        // The picker is matched by class name through ReflectionUtils and only then cast.
        if (reflection.instanceOf(target, "android.widget.NumberPicker")) {
            setNumberPickerValue((NumberPicker)target, truncate(value), query);
            return;
        }
        
        throw new UnsupportedControlException("Target control does not support android.setValue: " + query, query);
    }
    
    /**
     * Rounds toward zero: 2.7 gives 2 and -2.7 gives -2.
     */
    private int truncate(double val) {
        return (int)(val < 0 ? Math.ceil(val) : Math.floor(val));
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setNumberPickerValue(NumberPicker np, int value, Query query) throws UnsupportedControlException {
        int startValue = np.getValue();
        
        // Out-of-range targets are clamped first; with a maximum of 10, a value of 15 steps only
        // up to 10.
        if (value > np.getMaxValue())
            value = np.getMaxValue();
        else if (value < np.getMinValue())
            value = np.getMinValue();
        
        ReflectionUtils reflectionUtils = mDependencyProvider.getSingleton(ReflectionUtils.class);
        ThreadUtils threadUtils = mDependencyProvider.getSingleton(ThreadUtils.class);
        
        Method method;

        try {
            // Looks up changeValueByOne first and falls back to changeCurrentByOne; if neither
            // exists, the outer catch turns the failure into UnsupportedControlException.
            try {
                method = reflectionUtils.getDeclaredMethod(NumberPicker.class, "changeValueByOne", boolean.class);
            } catch (NoSuchMethodException e) {
                method = reflectionUtils.getDeclaredMethod(NumberPicker.class, "changeCurrentByOne", boolean.class);
            } 
            method.setAccessible(true);

            // Steps one unit at a time from the current value: going from 3 to 6 takes three
            // increments, each waiting for 4, 5 and then 6. Equal values send nothing.
            if (startValue < value) {
                for (int i=startValue; i<value; i++) incrementNumberPickerValue(np, method, i, threadUtils);
            } else if (startValue > value) {
                for (int i=startValue; i>value; i--) decrementNumberPickerValue(np, method, i, threadUtils);
            }
        } catch (NoSuchMethodException e) {
            logd("No changeValueByOne or changeCurrentByOne method found", e);
            throw new UnsupportedControlException("Unable to set the NumberPicker value: " + query, query);
        } catch (InvocationTargetException e) {
            logd("Error adjusting NumberPicker value", e);
            throw new UnsupportedControlException("Unable to set the NumberPicker value: " + query, query);
        } catch (IllegalAccessException e) {
            logd("Error adjusting NumberPicker value", e);
            throw new UnsupportedControlException("Unable to set the NumberPicker value: " + query, query);
        }
    }
    

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void decrementNumberPickerValue(NumberPicker np, Method method, int startValue, ThreadUtils threadUtils) throws IllegalAccessException, InvocationTargetException {
        // Asks the picker for one step down, then polls every 50 ms until it reports startValue -
        // 1 or less.
        changeNumberPickerValueByOne(np, method, threadUtils, false);
        
        final int newTargetValue = startValue-1;
        while (np.getValue() > newTargetValue) {
            try {
                threadUtils.sleep(50);
            } catch (InterruptedException e) {}
        }
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void incrementNumberPickerValue(NumberPicker np, Method method, int startValue, ThreadUtils threadUtils) throws IllegalAccessException, InvocationTargetException {
        // Asks the picker for one step up, then polls every 50 ms until it reports startValue + 1
        // or more.
        changeNumberPickerValueByOne(np, method, threadUtils, true);
        
        final int newTargetValue = startValue+1;
        while (np.getValue() < newTargetValue) {
            try {
                threadUtils.sleep(50);
            } catch (InterruptedException e) {}
        }
    }
    
    /**
     * Invokes the step method on the picker's handler through ThreadUtils.postSync and stores any
     * reflection error in a one-element array. The stored errors are rethrown on the calling
     * thread after postSync returns.
     */
    private void changeNumberPickerValueByOne(final NumberPicker np, final Method method, ThreadUtils threadUtils, final boolean increment) throws IllegalAccessException, InvocationTargetException {
        final IllegalAccessException[] illegalAccess = new IllegalAccessException[1];
        final InvocationTargetException[] invocationTarget = new InvocationTargetException[1];
        
        threadUtils.postSync(np.getHandler(), new Runnable() {
            
            @Override
            public void run() {
                try {
                    method.invoke(np, increment);
                } catch (IllegalAccessException e) {
                    illegalAccess[0] = e;
                } catch (InvocationTargetException e) {
                    invocationTarget[0] = e;
                }
            }
        });
        
        if (illegalAccess[0] != null) throw illegalAccess[0];
        if (invocationTarget[0] != null) throw invocationTarget[0];
    }
}
