package com.fenrato.testing.api;

import android.app.Instrumentation;

/**
 * Exposes an interface to deal with injecting Instrumentation to the internal
 * {@link com.fenrato.testing.api.Application}
 */
public interface ApplicationInternal extends Application {

    /**
     *
     * Sets instrumentation for use throughout the application's testing.
     * @param instrumentation
     *          A full wired instrumentation used in the application run
     */
    public void setInstrumentation(Instrumentation instrumentation);


    /**
     * Same as {@link #getCurrentActivity getCurrentActivity}, but returns an ActivityInternal.
     * {@link ActivityInternal}
     * @return The current {@link ActivityInternal} wrapper to the current android activity
     */
    public ActivityInternal getCurrentActivityInternal();

    /**
     * Adds a {@link PrepareWebViewListener}
     */
    public void addPrepareWebviewListener(PrepareWebViewListener listener);

    /**
     * Removes a {@link PrepareWebViewListener}
     */
    public void removePrepareWebviewListener(PrepareWebViewListener listener);
}
