package com.fenrato.testing;

/**
 * System information behind an interface, so tests can mock it.
 */
public interface SystemUtils {
    /**
     * @return The API level of the running platform.
     */
    int getAPILevel();
}
