/*
 * Entry points that feed recorded gesture and key events to translators, a setter for the callback
 * receiving their descriptors, and a reset of translator state.
 */
package com.fenrato.testingrecorder;

import com.fenrato.testingrecorder.gestures.GestureEvent;
import com.fenrato.testingrecorder.gestures.KeyPressEvent;
import com.fenrato.testingrecorder.translators.ITranslatorCallback;

public interface TranslationManager {
    void translateStartGestureEvent(GestureEvent event);
    void translateFinishGestureEvent(GestureEvent event);
    void translateKeyDownEvent(KeyPressEvent event);
    void translateKeyUpEvent(KeyPressEvent event);

    void setCallback(ITranslatorCallback callback);

    void cleanTranslatorResources();
}
