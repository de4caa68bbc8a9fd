package com.fenrato.testing.api.automation;

import android.view.View;

import org.json.JSONObject;

/**
 * Gives access to the current activity's view hierarchy as JSON and lets callers look views up by
 * the identifiers that JSON contains.
 */
public interface ElementAutomation {
    /**
     * Gets JSON representation of Views in the current activity
     * @return JSON representation of all Views in the current activity
     */
    JSONObject getElements();

    /**
     * Finds a view in the current activity by identifier.
     * @param identifier The view identifier.
     * @return The requested view, null if it isn't found.
     */
    View findViewByIdentifier(int identifier);

}
