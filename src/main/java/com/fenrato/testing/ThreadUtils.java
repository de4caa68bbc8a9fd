/*
 * Mockable wrapper around thread operations: starting background work, running async tasks,
 * detecting the main thread, sleeping, and posting work to a handler while blocking until it
 * finishes.
 */
package com.fenrato.testing;

import android.os.AsyncTask;
import android.os.Handler;

public interface ThreadUtils {
    Thread postToBackgroundThread(Runnable runnable);

    <TParams, TProgress, TResponse> AsyncTask<TParams, TProgress, TResponse> executeAsyncTask(AsyncTask<TParams, TProgress, TResponse> asyncTask, TParams... params);

    boolean executingOnUIThread();

    void sleep(long millis) throws InterruptedException;

    void postSync(Handler handler, Runnable runnable);
}
