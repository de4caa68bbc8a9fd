package com.fenrato.TestStudioApi;

/**
 * Wrapper class for all resources.
 */
public final class R {

    public static final class drawable {
        /**
         * Drawable resource id for the application's launcher icon.
         */
        public static int ic_launcher = 0x7f020000;
    }

    public static final class string {
        /**
         * String resource id for the application name.
         */
        public static int app_name = 0x7f030000;
    }

    public static final class attr {
    }
}
