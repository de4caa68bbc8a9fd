/*
 * Stand-in for the platform's side of Instrumentation.finish: on a device the platform ends the
 * instrumentation's process; here the call is recorded so that the execution agent stand-in sees
 * that the instrumentation has finished.
 */
package com.fenrato.stubs;

import android.app.Instrumentation;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@Implements(Instrumentation.class)
public class ShadowFinishingInstrumentation extends ShadowInstrumentation {
    private final Semaphore mFinishes = new Semaphore(0);

    /**
     * Unlike Instrumentation, resultCode and results are ignored here.
     */
    @Implementation
    protected void finish(int resultCode, Bundle results) {
        mFinishes.release();
    }

    /**
     * Waits for the next call of finish.
     */
    public boolean awaitFinish(long timeoutMs) throws InterruptedException {
        return mFinishes.tryAcquire(timeoutMs, TimeUnit.MILLISECONDS);
    }
}
