/*
 * Reports a PressHardwareKeyDescriptor when the back, menu or search key is released. Key-up
 * events for any other key are declined by returning false.
 */
package com.fenrato.testingrecorder.translators;

import android.util.Log;
import android.view.KeyEvent;

import com.fenrato.testingextension.automation.descriptors.PressHardwareKeyDescriptor;
import com.fenrato.testingrecorder.gestures.KeyPressEvent;

/**
 * Handles hardware key presses.
 */
public class PressHardwareKeyTranslator extends TranslatorBase {
    public PressHardwareKeyTranslator() {
        super();
    }

    @Override
    public boolean handleKeyUp(KeyPressEvent event) {
        int keyCode = event.event.getKeyCode();
        if (keyCode != KeyEvent.KEYCODE_BACK // 4
                && keyCode != KeyEvent.KEYCODE_MENU // 82
                && keyCode != KeyEvent.KEYCODE_SEARCH) { // 84

            return false;
        }

        Log.i("recorder", "PressHardwareKeyTranslator action detected keyCode: " + keyCode);
        PressHardwareKeyDescriptor d = new PressHardwareKeyDescriptor(dependencyProvider);
        d.setKeyCode(keyCode);
        // The nav hash is produced at key-up time by generateNavHash rather than read from the key
        // event.
        this.reportDescriptor(d, this.generateNavHash());

        return true;
    }
}
