package com.fenrato.testing.api;

/**
 * Gives access to the android activity behind an {@link Activity}.
 */
public interface ActivityInternal extends Activity {
    /**
     * For framework code that needs the android activity itself.
     */
    android.app.Activity getNativeActivity();
}
