package com.fenrato.testing.api;

/**
 * An activity of the application under test.
 */
public interface Activity {
    /**
     * A CharSequence, so the title may carry styling spans.
     */
    CharSequence getTitle();
}
