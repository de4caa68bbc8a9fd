package com.fenrato.testing.api;

/**
 * Notified by an {@link ActivityWatcher} when a new activity is displayed.
 */
public interface ActivityChangeListener {
    /**
     * Receives the reporting watcher, so one listener can serve several watchers.
     */
    void onActivityChange(ActivityWatcher activityWatcher, android.app.Activity newActivity);
}
