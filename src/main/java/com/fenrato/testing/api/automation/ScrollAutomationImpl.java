package com.fenrato.testing.api.automation;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.ThreadUtils;

/**
 * Scrolls the nearest ScrollView ancestor toward a control, running on the UI thread.
 */
class ScrollAutomationImpl implements ScrollAutomation {
    private final DependencyProvider mDependencyProvider;

    ScrollAutomationImpl(DependencyProvider dependencyProvider) {
        mDependencyProvider = dependencyProvider;
    }

    /**
     * Scroll the given control so it is visible on the screen.
     * @param control The control
     */
    @Override
    public void scrollToView(final View control) {
        final ThreadUtils threadUtils = mDependencyProvider.getSingleton(ThreadUtils.class);
        // View changes must happen on the UI thread; from any other thread the work is posted to
        // the control's handler and this call waits for it to finish.
        if (threadUtils.executingOnUIThread()) {
            scrollToViewInternal(control);
        } else {
            threadUtils.postSync(control.getHandler(), new Runnable() {
                @Override
                public void run() {
                    scrollToViewInternal(control);
                }
            });
        }
    }

    private void scrollToViewInternal(View control) {
        ScrollView scrollViewParent = findScrollViewParent(control);
        // A control with no ScrollView ancestor is left as it is.
        if (scrollViewParent == null) {
            return;
        }

        // Scrolls to the control's centre, e.g. left 0 and width 200 give x 100. The coordinates
        // are relative to the ScrollView's content, however deep the control is nested.
        Rect bounds = new Rect();
        scrollViewParent.offsetDescendantRectToMyCoords(control, bounds);
        int x = (int) (bounds.left + (control.getWidth() * 0.5f));
        int y = (int) (bounds.top + (control.getHeight() * 0.5f));

        scrollViewParent.scrollTo(x, y);
    }

    private ScrollView findScrollViewParent(View control) {
        ViewParent parent = control.getParent();
        while (parent != null) {
            if (parent instanceof ScrollView) {
                return (ScrollView)parent;
            } else {
                parent = parent.getParent();
            }
        }

        return null;
    }
}
