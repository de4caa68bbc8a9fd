/*
 * Implements the thread helpers directly on Thread, AsyncTask and Looper. postSync pairs a Handler
 * post with a private monitor so the caller blocks until the posted runnable has run.
 */
package com.fenrato.testing;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

class ThreadUtilsImpl implements ThreadUtils {
    @Override
    public Thread postToBackgroundThread(Runnable runnable) {
        Thread t = new Thread(runnable);
        t.start();
        return t;
    }

    @Override
    public <TParams, TProgress, TResponse> AsyncTask<TParams, TProgress, TResponse> executeAsyncTask(AsyncTask<TParams, TProgress, TResponse> asyncTask, TParams... params) {
        return asyncTask.execute(params);
    }

    @Override
    public boolean executingOnUIThread() {
        // Compares loopers, so the result is true only on the main thread; a thread without a
        // looper has a null looper and gets false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public void sleep(long millis) throws InterruptedException {
        Thread.sleep(millis);
    }

    @Override
    public void postSync(Handler handler, final Runnable runnable) {
        final UsefulMonitor monitor = new UsefulMonitor();

        handler.post(new Runnable() {
            @Override
            public void run() {
                runnable.run();
                monitor.doSignal();
            }
        });

        // The handler must run on another thread's looper, because on the caller's own looper the
        // posted runnable cannot run while this thread waits.
        monitor.doWait();
    }

    private static class UsefulMonitor {
        private boolean wasSignaled = false;
        private final Object monitor = new Object();

        void doWait() {
            synchronized(monitor) {
                // The flag covers spurious wakeups and a signal that arrives before the wait
                // starts. Interrupts are swallowed, so the loop keeps waiting until it is
                // signalled.
                while(!wasSignaled) {
                    try {
                        monitor.wait();
                    }
                    catch (InterruptedException ignored) {
                    }
                }
                //clear signal and continue running.
                wasSignaled = false;
            }
        }

        void doSignal() {
            synchronized (monitor)
            {
                wasSignaled = true;
                monitor.notify();
            }
        }
    }
}
