package com.fenrato.testingrecorder.gestures;

/**
 * The position of one pointer of a touch.
 */
public class PointerTouch {
    public float x;
    public float y;
    /**
     * Identifies the pointer across events, unlike its index, which can change between events.
     */
    public int pointerId;

    public PointerTouch(float x, float y, int pointerId) {
        this.x = x;
        this.y = y;
        this.pointerId = pointerId;
    }
}
