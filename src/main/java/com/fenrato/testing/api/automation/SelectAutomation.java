/*
 * Declares selection by position for controls found by a query, with one form taking a flat
 * position and one taking a group and child position.
 */
package com.fenrato.testing.api.automation;

import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.UnsupportedControlException;
import com.fenrato.testing.api.query.Query;

/**
 * Selects rows of lists, spinners and expandable lists.
 */
public interface SelectAutomation {
    void setSelection(Query query, int position) throws ControlNotFoundException, UnsupportedControlException;

    void setSelection(Query query, int groupPosition, int childPosition) throws ControlNotFoundException, UnsupportedControlException;
}
