/*
 * Reports the running platform's API level from Build.VERSION.SDK_INT.
 */
package com.fenrato.testing;

import android.os.Build;

class SystemUtilsImpl implements SystemUtils {
    @Override
    public int getAPILevel() {
        return Build.VERSION.SDK_INT;
    }
}
