/*
 * Declares setting a query-found compound button to checked or unchecked, throwing when the
 * control is missing or unsupported.
 */
package com.fenrato.testing.api.automation;

import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.UnsupportedControlException;
import com.fenrato.testing.api.query.Query;

/**
 * Checks and unchecks compound buttons.
 */
public interface ToggleAutomation {
    void setChecked(Query query, boolean checked) throws ControlNotFoundException, UnsupportedControlException;
}
