package com.fenrato.testing.api;

/**
 * Generates a hash that identifies the screen an activity shows.
 */
public interface NavHashGenerator {
    /**
     * The same screen must give the same string each time it is shown.
     */
    String generate(android.app.Activity activity);
}
