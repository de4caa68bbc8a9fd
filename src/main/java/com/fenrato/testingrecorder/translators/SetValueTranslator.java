/*
 * Records value changes on rating bars, seek bars and number pickers as set-value descriptors.
 * Rating bars and seek bars are read once, when a gesture finishes, and reported with that
 * gesture's query and nav hash. Number pickers are hooked at gesture start (API 11+): their
 * listener is replaced with one that reports each new value with a freshly built query and nav
 * hash, then forwards to the original listener read by reflection. The hook stays across gestures
 * until the next gesture start or any key release, when cleanResources puts the original listener
 * back.
 */
package com.fenrato.testingrecorder.translators;

import android.os.Build;
import android.util.Log;
import android.widget.AbsSeekBar;
import android.widget.NumberPicker;
import android.widget.RatingBar;

import com.fenrato.testing.api.query.Query;
import com.fenrato.testingextension.automation.descriptors.SetValueDescriptor;
import com.fenrato.testingrecorder.gestures.GestureEvent;
import com.fenrato.testingrecorder.gestures.KeyPressEvent;

public class SetValueTranslator extends TranslatorBase {

    /**
     * The value is a float, so an int such as seek bar progress 42 is reported as 42.0.
     */
    private void reportSetValueDescriptor(float value, Query query, String navHash) {
        SetValueDescriptor descriptor = new SetValueDescriptor(dependencyProvider);
        descriptor.setJsonQuery(query);
        descriptor.setValue(value);

        reportDescriptor(descriptor, navHash);
    }

    private NumberPicker numberPicker;
    /**
     * May be null when the app set no listener or the reflective read failed; restoring it then
     * clears the picker's listener.
     */
    private NumberPicker.OnValueChangeListener originalNpListener;
    private NumberPicker.OnValueChangeListener npListener;

    public SetValueTranslator() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            npListener = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Any exception from reporting or from the app's listener is logged and
                    // swallowed, so it never propagates out of the picker's callback.
                    try {
                        // The new value is widened to float for the descriptor.
                        reportSetValueDescriptor(newVal,
                                buildQueryForView(picker),
                                generateNavHash());

                        if (originalNpListener != null) {
                            originalNpListener.onValueChange(picker, oldVal, newVal);
                        }

                    } catch (Exception ex) {
                        Log.i("recorder", "SetValueTranslator onValueChange error " + ex);
                    }
                }
            };
        }
    }

    @Override
    public boolean handleGestureStart(GestureEvent gestureEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Restoring the previously hooked picker first keeps a single hook alive and avoids
            // saving our own wrapper as the "original" listener.
            cleanResources();

            // Up to two ancestor levels are searched, so touches on a picker's inner child views
            // still find the picker.
            NumberPicker view = findControlOrParent(gestureEvent.view, NumberPicker.class, 2);
            if (view != null) {
                numberPicker = view;
                originalNpListener = readPrivateField(numberPicker, "mOnValueChangeListener");
                numberPicker.setOnValueChangedListener(npListener);
                Log.i("recorder", "SetValueTranslator attach listener to number picker");
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean handleGestureFinish(GestureEvent gestureEvent) {
        // get ratings
        RatingBar rb = findControlOrParent(gestureEvent.view, RatingBar.class, 0);
        // RatingBar is a subclass of AbsSeekBar, so it must be checked first; otherwise a rating
        // would be reported as raw progress.
        if (rb != null) {
            // A half-star rating, for example, is reported as 3.5.
            reportSetValueDescriptor(rb.getRating(), gestureEvent.query, gestureEvent.navHash);
            return true;
        }

        // get slider
        AbsSeekBar slider = findControlOrParent(gestureEvent.view, AbsSeekBar.class, 0);
        if (slider != null) {
            reportSetValueDescriptor(slider.getProgress(), gestureEvent.query, gestureEvent.navHash);
            return true;
        }

        // check if number picker attached
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Returning true here only signals that a picker is still hooked; no value is
            // reported, because the listener already reports each change.
            if (numberPicker != null) {
                // just a signal that the picker is active. monitor key press to clean resources
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean handleKeyUp(KeyPressEvent keyPressEvent) {
        // Any key release ends number picker monitoring, and false is still returned.
        cleanResources();

        return false;
    }

    @Override
    public void cleanResources() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (numberPicker != null) {
                numberPicker.setOnValueChangedListener(originalNpListener);
                numberPicker = null;
                originalNpListener = null;
            }
        }
    }
}
