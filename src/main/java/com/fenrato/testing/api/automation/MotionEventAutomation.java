/*
 * Declares how a caller hands a view a sequence of motion events: each EventData holds what is
 * needed for one event plus the delay before it is dispatched.
 */
package com.fenrato.testing.api.automation;

import android.view.MotionEvent;
import android.view.View;

import com.fenrato.testing.api.MotionEventAutomationException;

/**
 * Dispatches a sequence of motion events to a view.
 */
public interface MotionEventAutomation {
    /**
     * One motion event to dispatch, and the delay before it.
     */
    class EventData {
        public long downTime;
        public int action;
        public int pointerCount;
        public int[] pointerIds;
        public MotionEvent.PointerCoords[] pointerCoords;
        public int delay;

        public EventData(long downTime, int action, int pointerCount, int[] pointerIds, MotionEvent.PointerCoords[] pointerCoords, int delay) {
            this.downTime = downTime;
            this.action = action;
            this.pointerCount = pointerCount;
            // The arrays are stored as given, not copied, so later changes by the caller show
            // through.
            this.pointerIds = pointerIds;
            this.pointerCoords = pointerCoords;
            this.delay = delay;
        }
    }

    void dispatchEvents(View v, EventData[] events) throws MotionEventAutomationException;
}
