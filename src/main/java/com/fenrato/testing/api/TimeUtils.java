package com.fenrato.testing.api;

/**
 * Wraps sleeping and reading the current time.
 */
class TimeUtils {

    public static final TimeUtils INSTANCE = new TimeUtils();

    /**
     * time is in milliseconds.
     */
    public void sleep(int time) throws InterruptedException {
        Thread.sleep(time, 0);
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
