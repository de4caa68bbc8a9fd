package com.fenrato.testing.api;

import android.content.Context;

/**
 * Interface responsible for watching Activity creation.
 */
public interface ActivityWatcher {
    /**
     * Start watching for new activities that may be displayed.
     *
     * @param context Application context used for watching Activity creation.
     */
    void startWatchingActivitiesInContext(Context context);

    /**
     * Stop looking for Activity creation.
     */
    void stopWatching();

    /**
     * Add listener to be notified when a new Activity is displayed.
     *
     * @param listener An instance of ActivityChangeListener.
     */
    void addListener(ActivityChangeListener listener);

    /**
     * Remove a registered ActivityChangeListener.
     *
     * @param listener An instance of ActivityChangeListener previously registered with addListener.
     */
    void removeListener(ActivityChangeListener listener);

    /**
     * Get the currently tracked Activity.
     *
     * @return The current Activity.
     */
    android.app.Activity getCurrentActivity();

    /**
     * Take a screenshot of the current Activity.
     *
     * @return String representing the image in Base64 format.
     */
    String getScreenshotOfCurrentActivity();
}
