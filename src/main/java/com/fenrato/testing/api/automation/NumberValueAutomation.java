package com.fenrato.testing.api.automation;

import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.UnsupportedControlException;
import com.fenrato.testing.api.query.Query;

/**
 * Sets the value of seek bars, rating bars and number pickers.
 */
public interface NumberValueAutomation {
    void setValue(Query query, double value) throws ControlNotFoundException, UnsupportedControlException;
}
