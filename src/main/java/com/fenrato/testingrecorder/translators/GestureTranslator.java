/*
 * Turns each finished gesture into a GestureDescriptor carrying the gesture's query, recorded
 * touches and recording display size, and reports it under the event's nav hash.
 */
package com.fenrato.testingrecorder.translators;

import android.util.Log;

import com.fenrato.testingextension.automation.descriptors.GestureDescriptor;
import com.fenrato.testingrecorder.gestures.GestureEvent;

public class GestureTranslator extends TranslatorBase {
    public GestureTranslator() {
        super();
    }

    @Override
    public boolean handleGestureFinish(GestureEvent event) {
        Log.i("recorder", "GestureTranslator gesture detected size: " + event.touches.size() + " pointers: " + event.pointerCount + " duration: " + event.duration);

        GestureDescriptor d = new GestureDescriptor(dependencyProvider);
        d.setJsonQuery(event.query);
        d.setTouches(event.touches);
        d.setRecordingDisplayHeight(event.displayHeight);
        d.setRecordingDisplayWidth(event.displayWidth);
        this.reportDescriptor(d, event.navHash);

        // Returning true claims every finished gesture, since nothing in the event is checked
        // first.
        return true;
    }
}
