package com.fenrato.testingrecorder.gestures;

import android.view.KeyEvent;

/**
 * A key event seen by the recorder.
 */
public class KeyPressEvent {
    /**
     * Holds the KeyEvent that was given, as it is.
     */
    public KeyEvent event;

    public KeyPressEvent(KeyEvent event) {
        this.event = event;
    }
}
