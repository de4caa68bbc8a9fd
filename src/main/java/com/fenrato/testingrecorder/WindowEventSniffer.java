/*
 * Stands in as a window's Window.Callback. attach remembers the callback the window already had
 * and installs this object in its place. From then on, each Window.Callback method forwards its
 * arguments to that remembered callback and returns its result unchanged. While no callback is
 * remembered (before attach, after detach, or when the window had none), the dispatch and query
 * methods return false or null and the notification methods do nothing. detach puts the remembered
 * callback back on the window and clears both fields.
 */
package com.fenrato.testingrecorder;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.Nullable;

/**
 * This class is used to sniff all events that happen in a given window.
 * It attaches itself as a callback to the sniffed {@link android.view.Window}.
 * Once attached, all the window events are first passed to this callback,
 * then the original callback is called.
 */
class WindowEventSniffer implements Window.Callback {
    /**
     * The window passed to the last attach. It is cleared only when detach finds a remembered
     * callback to restore.
     */
    private Window sniffedWin;
    /**
     * The callback the window held before attach, checked for null by every forwarding method.
     * detach uses it both as the value to restore and as the sign that a hook is in place.
     */
    private Window.Callback originalClb;

    /**
     * Attaches this event sniffer to a given window.
     * Once attached, it receives all callbacks from the window.
     * @param win the window to sniff
     */
    public void attach(Window win) {
        // Calling detach first restores the window hooked by an earlier attach, so attaching to a
        // second window does not leave the first one pointing at this object.
        detach(); // Just in case attach is invoked multiple times

        this.sniffedWin = win;
        // The old callback must be read before setCallback(this). In the other order this object
        // would record itself, and each forwarded call would loop back into the same method until
        // the stack overflows.
        this.originalClb = win.getCallback();
        win.setCallback(this);
    }

    /**
     * Detaches this event sniffer from the sniffed window.
     */
    public void detach() {
        // With nothing remembered there is nothing to restore, which also makes a second detach
        // call a no-op.
        if (this.originalClb == null) {
            return;
        }
        this.sniffedWin.setCallback(this.originalClb);
        this.sniffedWin = null;
        this.originalClb = null;
    }

    public Window getSniffedWin() {
        return sniffedWin;
    }

    // Window.Callback
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning false reports the key event as not handled when no callback is held. The same
        // pattern of false, null or an early return repeats in each method below.
        if (this.originalClb == null) return false;
        return this.originalClb.dispatchKeyEvent(event);
    }

    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        if (this.originalClb == null) return false;
        return this.originalClb.dispatchKeyShortcutEvent(event);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.originalClb == null) return false;
        return this.originalClb.dispatchTouchEvent(ev);
    }

    public boolean dispatchTrackballEvent(MotionEvent ev) {
        if (this.originalClb == null) return false;
        return this.originalClb.dispatchTrackballEvent(ev);
    }

    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (this.originalClb == null) return false;
        return this.originalClb.dispatchGenericMotionEvent(event);
    }

    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (this.originalClb == null) return false;
        return this.originalClb.dispatchPopulateAccessibilityEvent(event);
    }

    @Nullable
    public View onCreatePanelView(int featureId) {
        // A null view tells the window that no custom panel view is supplied.
        if (this.originalClb == null) return null;
        return this.originalClb.onCreatePanelView(featureId);
    }

    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        if (this.originalClb == null) return false;
        return this.originalClb.onCreatePanelMenu(featureId, menu);
    }

    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        if (this.originalClb == null) return false;
        return this.originalClb.onPreparePanel(featureId, view, menu);
    }

    public boolean onMenuOpened(int featureId, Menu menu) {
        if (this.originalClb == null) return false;
        return this.originalClb.onMenuOpened(featureId, menu);
    }

    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (this.originalClb == null) return false;
        return this.originalClb.onMenuItemSelected(featureId, item);
    }

    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        if (this.originalClb == null) {
            return;
        }
        this.originalClb.onWindowAttributesChanged(attrs);
    }

    public void onContentChanged() {
        if (this.originalClb == null) {
            return;
        }
        this.originalClb.onContentChanged();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (this.originalClb == null) {
            return;
        }
        this.originalClb.onWindowFocusChanged(hasFocus);
    }

    public void onAttachedToWindow() {
        if (this.originalClb == null) {
            return;
        }
        this.originalClb.onAttachedToWindow();
    }

    public void onDetachedFromWindow() {
        if (this.originalClb == null) {
            return;
        }
        this.originalClb.onDetachedFromWindow();
    }

    public void onPanelClosed(int featureId, Menu menu) {
        if (this.originalClb == null) {
            return;
        }
        this.originalClb.onPanelClosed(featureId, menu);
    }

    /**
     * The plain and SearchEvent overloads are forwarded separately, so the wrapped callback sees
     * whichever variant the window calls.
     */
    public boolean onSearchRequested() {
        if (this.originalClb == null) {
            return false;
        }
        return this.originalClb.onSearchRequested();
    }

    @Nullable
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        if (this.originalClb == null) {
            return null;
        }
        return this.originalClb.onWindowStartingActionMode(callback);
    }

    public boolean onSearchRequested(SearchEvent searchEvent) {
        if (this.originalClb == null) {
            return false;
        }
        return this.originalClb.onSearchRequested(searchEvent);
    }

    /**
     * The typed overload goes to the typed method on the wrapped callback, not to the
     * single-argument form, so the action mode type it was given is kept.
     */
    @Nullable
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        if (this.originalClb == null) {
            return null;
        }
        return this.originalClb.onWindowStartingActionMode(callback, type);
    }

    public void onActionModeStarted(ActionMode mode) {
        if (this.originalClb == null) {
            return;
        }
        this.originalClb.onActionModeStarted(mode);
    }

    public void onActionModeFinished(ActionMode mode) {
        if (this.originalClb == null) {
            return;
        }
        this.originalClb.onActionModeFinished(mode);
    }
// Window.Callback END

}
