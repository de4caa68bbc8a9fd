/*
 * Reports a toggle descriptor when a gesture on a Checkable view leaves its checked state
 * different from what it was when the gesture started. The new state is reported, with the
 * gesture's query and nav hash.
 */
package com.fenrato.testingrecorder.translators;

import android.util.Log;
import android.widget.Checkable;

import com.fenrato.testingextension.automation.descriptors.ToggleDescriptor;
import com.fenrato.testingrecorder.gestures.GestureEvent;

public class ToggleTranslator extends TranslatorBase {

    /**
     * Shared between start and finish, and never reset; if the start view was not Checkable, the
     * value from an earlier gesture is compared.
     */
    boolean initialValue = false;

    private boolean isCheckable(GestureEvent gestureEvent) {
        return gestureEvent.view instanceof Checkable;
    }

    private boolean getCheckedValue(GestureEvent gestureEvent) {
        Checkable checkableView = (Checkable) gestureEvent.view;
        return checkableView.isChecked();
    }

    @Override
    public boolean handleGestureStart(GestureEvent gestureEvent) {
        if (isCheckable(gestureEvent)) {
            // get initial value
            initialValue = getCheckedValue(gestureEvent);
        }

        return false;
    }

    @Override
    public boolean handleGestureFinish(GestureEvent gestureEvent) {
        if (isCheckable(gestureEvent)) {
            // get final value
            boolean finalValue = getCheckedValue(gestureEvent);

            // A gesture that leaves the state unchanged reports nothing and returns false.
            if (initialValue != finalValue) {
                Log.i("recorder", "ToggleTranslator - toggle action detected.");

                ToggleDescriptor descriptor = new ToggleDescriptor(dependencyProvider);
                descriptor.setJsonQuery(gestureEvent.query);
                descriptor.setChecked(finalValue);

                reportDescriptor(descriptor, gestureEvent.navHash);

                return true;
            }
        }

        return false;
    }
}
