/*
 * Finds the ZoomControls among the button's siblings by its class, taps its zoom-in button, and
 * expects android.zoom with zoomType 1. The app must have seen exactly one zoom-in.
 */
package com.fenrato.testingrecorder;

import android.view.ViewGroup;
import android.widget.ZoomControls;

import com.fenrato.stubs.PersonInput;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RecordZoomTest extends RecorderSession {
    @Test
    public void aTapOnZoomInIsRecordedAsZoom() throws Exception {
        ViewGroup root = (ViewGroup) view(android.R.id.button1).getParent();
        ZoomControls zoomControls = null;
        // The root holds one ZoomControls; if there were more, the last one found would be used.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ZoomControls) {
                zoomControls = (ZoomControls) root.getChildAt(i);
            }
        }
        // The zoom-in button's id is looked up at runtime by its full resource name; getIdentifier
        // gives 0 when the name is not found.
        int zoomIn = agent.app().getResources().getIdentifier("android:id/zoomIn", null, null);
        PersonInput.tap(zoomControls.findViewById(zoomIn));
        assertEquals(1, recorded("android.zoom", null).getInt("zoomType"));
        assertEquals(1, agent.app().zoomIns);
    }
}
