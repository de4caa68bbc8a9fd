/*
 * Checked exception that carries a detail message together with the Query whose control was not
 * found.
 */
package com.fenrato.testing.api;

import com.fenrato.testing.api.query.Query;

public class ControlNotFoundException extends Exception {

    public final Query query;

    public ControlNotFoundException(String detailMessage, Query query) {
        super(detailMessage);
        this.query = query;
    }
}
