package com.fenrato.testing.api.automation;

import android.view.View;

/**
 * Scrolls the parents of a view until it is shown.
 */
public interface ScrollAutomation {
    /**
     * Takes a view that is already found, not a query, and declares no checked exceptions.
     */
    void scrollToView(View control);
}
