/*
 * Detects a single-pointer tap shorter than 500 ms on a child of a ZoomControls. It reports a zoom
 * descriptor whose query targets the ZoomControls parent rather than the tapped button, with the
 * direction set to zoom in or zoom out. The gesture's nav hash is used, and true is returned only
 * when a descriptor is reported.
 */
package com.fenrato.testingrecorder.translators;

import android.util.Log;
import android.view.View;
import android.widget.ZoomControls;

import com.fenrato.testingextension.automation.descriptors.ZoomDescriptor;
import com.fenrato.testingrecorder.gestures.GestureEvent;

public class ZoomTranslator extends TranslatorBase {

    @Override
    public boolean handleGestureFinish(GestureEvent gestureEvent) {
        // check gesture is tap
        boolean isTap = isTap(gestureEvent);

        // check view is ZoomControls
        boolean isZoomControls = isZoomControls(gestureEvent);

        // check is zoom in
        boolean isZoomIn = isZoomIn(gestureEvent);

        // check is zoom out
        boolean isZoomOut = isZoomOut(gestureEvent);

        // All four checks are evaluated up front, including the id lookups, even when the tap or
        // parent test has already failed.
        if (isTap && isZoomControls && (isZoomIn || isZoomOut)) {
            Log.i("recorder", "ZoomTranslator - zoom action detected.");

            ZoomDescriptor descriptor = new ZoomDescriptor(dependencyProvider);

            // The query targets the ZoomControls container; isZoomControls has just confirmed that
            // this parent is a ZoomControls, which is a View.
            View zoomControlsView = (View)gestureEvent.view.getParent();
            descriptor.setJsonQuery(buildQueryForView(zoomControlsView));

            // zoom in | out
            if (isZoomIn) {
                descriptor.setZoomIn();
            } else {
                descriptor.setZoomOut();
            }

            reportDescriptor(descriptor, gestureEvent.navHash);

            return true;
        }

        return false;
    }

    private boolean isTap(GestureEvent gestureEvent) {
        // Strictly under 500 ms, whereas TapTranslator also accepts exactly 500 ms.
        return gestureEvent.pointerCount == 1 &&  // single pointer tap
                gestureEvent.duration < 500;      // press duration
    }

    private boolean isZoomControls(GestureEvent gestureEvent) {
        return gestureEvent.view.getParent() instanceof ZoomControls;
    }

    private boolean isZoomIn(GestureEvent gestureEvent) {
        // The full "android:id/..." name resolves the framework's id; findViewById searches the
        // view and its descendants, so this is true when the tapped view is, or contains, the
        // zoom-in button.
        int id = gestureEvent.view.getResources().getIdentifier("android:id/zoomIn", null, null);
        return gestureEvent.view.findViewById(id) != null;
    }

    private boolean isZoomOut(GestureEvent gestureEvent) {
        // Mirrors isZoomIn, but for the framework zoom-out button.
        int id = gestureEvent.view.getResources().getIdentifier("android:id/zoomOut", null, null);
        return gestureEvent.view.findViewById(id) != null;
    }
}
