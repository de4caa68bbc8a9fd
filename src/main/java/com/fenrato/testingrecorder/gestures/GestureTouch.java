package com.fenrato.testingrecorder.gestures;

import java.util.ArrayList;

/**
 * This is the data structure for a gesture touch down or up event.
 */
public class GestureTouch {

    /**
     * The list is stored as given, not copied.
     */
    public final ArrayList<PointerTouch> pointerTouches;
    /**
     * Passed on unchanged; its unit is set by the code that records it.
     */
    public final long delay;
    public final int action;

    public GestureTouch(long delay, ArrayList<PointerTouch> pointerTouches, int action) {
        this.delay = delay;
        this.pointerTouches = pointerTouches;
        this.action = action;
    }
}
