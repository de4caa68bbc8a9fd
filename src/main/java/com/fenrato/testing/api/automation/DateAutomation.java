package com.fenrato.testing.api.automation;

import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.UnsupportedControlException;
import com.fenrato.testing.api.query.Query;

import java.util.Date;

/**
 * Sets the date or time of date and time pickers.
 */
public interface DateAutomation {
    /**
     * ControlNotFoundException means the query found no view; UnsupportedControlException means
     * the view is not a supported picker.
     */
    void setDate(Query query, Date date) throws ControlNotFoundException, UnsupportedControlException;
}
