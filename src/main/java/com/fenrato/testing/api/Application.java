package com.fenrato.testing.api;

/**
 * The application under test.
 */
public interface Application {
    /**
     * @return The {@link Activity} currently shown, or null when there is none.
     */
    Activity getCurrentActivity();
}
