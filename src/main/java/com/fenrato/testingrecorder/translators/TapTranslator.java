/*
 * Reports a tap descriptor when a finished gesture is a short, stationary, single-pointer touch,
 * using the gesture's own query and nav hash.
 */
package com.fenrato.testingrecorder.translators;

import android.util.Log;

import com.fenrato.testingextension.automation.QueryDescriptor;
import com.fenrato.testingextension.automation.descriptors.TapDescriptor;
import com.fenrato.testingrecorder.gestures.GestureEvent;
import com.fenrato.testingrecorder.gestures.GestureTouch;
import com.fenrato.testingrecorder.gestures.PointerTouch;

public class TapTranslator extends TranslatorBase {

    /**
     * The maximum distance, in the touch coordinate units, that any sample may drift from the
     * first pointer sample on either axis.
     */
    private static final int TAP_DEVIATION = 100;

    /**
     * A gesture counts as a tap only if it has one pointer, lasts 500 ms or less (500 is
     * accepted), and every sample stays within TAP_DEVIATION of the first. For example, with a
     * start at (10,10), a sample at (105,40) passes (dx 95, dy 30), but one at (120,10) fails (dx
     * 110).
     */
    private boolean isTapGesture(GestureEvent gestureEvent) {
        // prevent multitouch events
        if (gestureEvent.pointerCount > 1) {
            return false;
        }

        // check tap duration - at most 500ms
        if (gestureEvent.duration > 500) {
            return false;
        }

        // initial touch
        GestureTouch gestureTouch = gestureEvent.touches.get(0);
        // Requires at least one touch holding at least one pointer; an empty list throws here.
        PointerTouch pointerInitial = gestureTouch.pointerTouches.get(0);

        // check deviation
        for (GestureTouch gt : gestureEvent.touches) {
            for (PointerTouch pt : gt.pointerTouches) {
                float xDeviation = Math.abs(pt.x - pointerInitial.x);
                if (xDeviation > TAP_DEVIATION) {
                    return false;
                }

                float yDeviation = Math.abs(pt.y - pointerInitial.y);
                if (yDeviation > TAP_DEVIATION) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public boolean handleGestureFinish(GestureEvent gestureEvent) {
        if (isTapGesture(gestureEvent)) {
            Log.i("recorder", "TapTranslator tap action detected " +
                            "size: " + gestureEvent.touches.size() + " " +
                            "pointers: " + gestureEvent.pointerCount + " " +
                            "duration: " + gestureEvent.duration);

            QueryDescriptor descriptor = new TapDescriptor(dependencyProvider);
            descriptor.setJsonQuery(gestureEvent.query);
            reportDescriptor(descriptor, gestureEvent.navHash);

            return true;
        }

        return false;
    }
}
