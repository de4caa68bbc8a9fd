package com.fenrato.testing.api.query;

import android.view.View;

/**
 * Builds a {@link Query} that finds a given view.
 */
public interface QueryBuilder {
    /**
     * When run, the returned query should find targetView again.
     */
    Query buildQueryForView(View targetView);
}
