/*
 * Wraps an Android activity, with hash code and title taken from it. Two wrappers are equal when
 * they hold the same activity instance. The factory returns null for a null activity, so each
 * wrapper holds a non-null activity, which hashCode relies on.
 */
package com.fenrato.testing.api;

class ActivityImpl implements ActivityInternal {
    android.app.Activity mNativeActivity;

    static ActivityInternal createWithNativeActivity(android.app.Activity nativeActivity) {
        if (nativeActivity == null) {
            return null;
        }
        return new ActivityImpl(nativeActivity);
    }

    private ActivityImpl(android.app.Activity nativeActivity) {
        mNativeActivity = nativeActivity;
    }

    @Override
    public android.app.Activity getNativeActivity() {
        return mNativeActivity;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof ActivityImpl) {
            // Compares by reference, not by Activity.equals.
            return ((ActivityImpl) other).mNativeActivity == this.mNativeActivity;
        }
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        return mNativeActivity.hashCode();
    }

    @Override
    public CharSequence getTitle() {
        return mNativeActivity.getTitle();
    }
}
