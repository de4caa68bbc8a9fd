/*
 * Stand-in for the platform's input dispatcher: an input event that the instrumentation injects
 * (Instrumentation.sendKeySync and the like) is delivered on the main thread to the window that
 * has the focus, as a device delivers it. A person's input (PersonInput) takes the same way.
 */
package com.fenrato.stubs;

import android.hardware.input.InputManagerGlobal;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.WindowManagerGlobal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@Implements(value = InputManagerGlobal.class, isInAndroidSdk = false)
public class ShadowInputDispatcher extends ShadowInputManagerGlobal {
    /**
     * The mode is ignored: every event waits until it has been handled, even where the platform's
     * async mode returns at once.
     */
    @Implementation
    protected boolean injectInputEvent(InputEvent event, int mode) {
        return dispatch(event);
    }

    /**
     * Delivers a key or motion event to the focused window and waits until it has been handled.
     */
    public static boolean dispatch(InputEvent event) {
        AtomicBoolean handled = new AtomicBoolean();
        ShadowInstrumentation.runOnMainSyncNoIdle(() -> {
            View window = focusedWindow();
            if (window != null) {
                handled.set(event instanceof KeyEvent
                        ? window.dispatchKeyEvent((KeyEvent) event)
                        : window.dispatchTouchEvent((MotionEvent) event));
            }
        });
        return handled.get();
    }

    private static View focusedWindow() {
        List<ViewRootImpl> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mRoots");
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).getView();
            if (view != null && view.hasWindowFocus()) {
                return view;
            }
        }
        return null;
    }
}
