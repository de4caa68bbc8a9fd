/*
 * Holds one recorded gesture. The touched view, its query, its nav hash and the display size at
 * recording time are fixed at construction. touches, pointerCount and duration start empty or zero
 * and are left for the caller to fill in.
 */
package com.fenrato.testingrecorder.gestures;

import android.view.View;

import com.fenrato.testing.api.query.Query;

import java.util.ArrayList;

public class GestureEvent {
    public final String navHash;
    public final Query query;
    public final ArrayList<GestureTouch> touches;

    public int pointerCount;
    public long duration;
    public final int displayWidth;
    public final int displayHeight;
    public final View view;

    public GestureEvent(View view, Query query, String navHash, int displayWidth, int displayHeight) {
        this.view = view;
        this.query = query;
        this.navHash = navHash;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.touches = new ArrayList<GestureTouch>();
        this.pointerCount = 0;
        this.duration = 0;
    }
}
