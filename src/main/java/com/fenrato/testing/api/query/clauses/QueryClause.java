package com.fenrato.testing.api.query.clauses;

import com.fenrato.testing.api.query.ViewCrawler;
import com.fenrato.testing.serialization.JSONCoding;

/**
 * A test that a view must pass to be found by a query link.
 */
public interface QueryClause extends JSONCoding {
    /**
     * Clauses are JSONCoding as well, so a query can travel as JSON.
     */
    boolean matchesView(ViewCrawler crawler);
}
