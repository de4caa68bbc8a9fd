/*
 * Tracks the foreground activity by polling an Instrumentation monitor that has no intent filter.
 * A background thread checks the monitor every 10 ms and pushes each newly seen activity as a weak
 * reference onto a stack. It then notifies the registered listeners on that same thread.
 * getCurrentActivity pops finished or collected activities off the top and returns the newest one
 * left. startWatchingActivitiesInContext registers the monitor the thread reads, so it must run
 * first; stopWatching ends the thread and removes the monitor.
 */
package com.fenrato.testing.api;

import android.app.Instrumentation;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import com.fenrato.testing.DependencyProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicReference;

public class ActivityWatcherImpl implements ActivityWatcher {
    private static final String TAG = "ActivityWatcherImpl";
    private static final boolean LOCAL_LOGD = false;

    /**
     * A set, so a listener added twice is notified once per activity.
     */
    private Collection<ActivityChangeListener> mListeners = new HashSet<ActivityChangeListener>();
    private Thread mWatcherThread;
    /**
     * The watcher thread reads this on every loop; volatile makes a stop set from another thread
     * visible to it.
     */
    private volatile boolean mThreadCanceled = false;
    private final DependencyProvider mDependencyProvider;
    private final Instrumentation mInstrumentation;
    private Instrumentation.ActivityMonitor mActivityMonitor;

    private final Stack<WeakReference<android.app.Activity>> mActivities = new Stack<WeakReference<android.app.Activity>>();
    /**
     * Hash of the last activity pushed; starts at 0 before any activity has been seen.
     */
    private int mCurrentActivityHashCode = 0;

    public ActivityWatcherImpl(DependencyProvider dependencyProvider) {
        mDependencyProvider = dependencyProvider;
        mInstrumentation = dependencyProvider.getSingleton(Instrumentation.class);
    }

    @Override
    public void startWatchingActivitiesInContext(Context context) {
        // The monitor of an earlier start is removed, so monitors do not accumulate.
        if (mActivityMonitor != null) {
            mInstrumentation.removeMonitor(mActivityMonitor);
        }
        // No filter matches every activity, and passing false lets launches proceed while the
        // monitor records them.
        mActivityMonitor = mInstrumentation.addMonitor((IntentFilter) null, null, false);
        watchActivities();
    }

    private void watchActivities() {
        // Restarting replaces the running thread so only one poller reads the monitor.
        if (mWatcherThread != null) {
            // stopWatching() removes the monitor, so the one just registered is kept and added again
            Instrumentation.ActivityMonitor monitor = mActivityMonitor;
            stopWatching();
            mActivityMonitor = monitor;
            mInstrumentation.addMonitor(monitor);
        }

        mThreadCanceled = false;
        mWatcherThread = new Thread(new ActivityWatcherRunnable(this));
        mWatcherThread.start();
    }

    @Override
    public synchronized void stopWatching() {
        logd("stopWatching");
        // The flag is set before the interrupt, so the woken thread leaves its loop; join then
        // waits until it has exited.
        mThreadCanceled = true;
        // Without a started watcher there is no thread to stop.
        if (mWatcherThread != null) {
            mWatcherThread.interrupt();
            try {
                mWatcherThread.join();
            } catch (InterruptedException e) {
                logd("Interrupted while waiting to join ActivityWatcher");
            }
        }
        if (mActivityMonitor != null) {
            mInstrumentation.removeMonitor(mActivityMonitor);
        }
        mActivityMonitor = null;
    }

    @Override
    public void addListener(ActivityChangeListener listener) {
        Objects.requireNonNull(listener, "listener may not be null");
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeListener(ActivityChangeListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    @Override
    public android.app.Activity getCurrentActivity() {
        // Drops finished or collected activities so the result is the newest live one, or null.
        // Guarded by the stack's own lock, which the watcher thread's flush and push also take.
        synchronized (mActivities) {
            flushStaleActivities();

            if (mActivities.empty()) {
                return null;
            }


            return mActivities.peek().get();
        }
    }

    @Override
    public String getScreenshotOfCurrentActivity() {
        // The task runs on the UI thread while this caller waits. The caller holds the task's lock
        // while posting, and the task needs that lock to notify, so the notify cannot arrive
        // before wait releases it.
        final AtomicReference<Bitmap> bmp = new AtomicReference<>();

        final Runnable screenshotTask = new Runnable() {
            @Override
            public void run() {
                android.app.Activity currentActivity = getCurrentActivity();


                bmp.set(ScreenshotHelper.takeScreenshot(currentActivity));

                synchronized (this) {
                    this.notify();
                }
            }
        };


        synchronized (screenshotTask) {
            mDependencyProvider.getSingleton(ActivityWatcher.class).getCurrentActivity().runOnUiThread(screenshotTask);
            try {
                screenshotTask.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // The interrupt status is kept for the caller.
                Thread.currentThread().interrupt();
            }
        }

        // A null bitmap from the helper yields null rather than an encoded string.
        if (bmp.get() != null) {
            return ScreenshotHelper.convertToBase64(bmp.get());

        }
        else{
            return null;
        }

    }

    /**
     * Pops only from the top; stale entries below a live top stay until they surface.
     */
    private void flushStaleActivities() {
        synchronized (mActivities) {
            while (!mActivities.empty()) {
                android.app.Activity potentialTop = mActivities.peek().get();
                if (potentialTop == null || potentialTop.isFinishing()) {
                    logd("Popping activity from stack");
                    mActivities.pop();
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Listeners are copied under the lock and called outside it, so a listener may add or remove
     * listeners during its callback. They run on the watcher thread.
     */
    private void reportNewActivity(android.app.Activity activity) {
        ArrayList<ActivityChangeListener> listenersCopy;
        synchronized (mListeners) {
            listenersCopy = new ArrayList<ActivityChangeListener>(mListeners);
        }
        for (ActivityChangeListener listener: listenersCopy) {
            listener.onActivityChange(this, activity);
        }
    }


    private static void logd(String msg) {
    }


    private class ActivityWatcherRunnable implements Runnable {
        private ActivityWatcherImpl mActivityWatcher;

        private ActivityWatcherRunnable(ActivityWatcherImpl activityWatcher) {
            mActivityWatcher = activityWatcher;
        }

        @Override
        public void run() {
            // Loops until stopWatching sets the flag; each pass sleeps, then polls once.
            while (!mThreadCanceled) {
                checkForNewActivities();
            }
        }

        private void checkForNewActivities() {
            if (mThreadCanceled) {
                logd("checkForNewActivities thread interrupted (1)");
            }

            pollActivityMonitor(mActivityMonitor);
            if (mThreadCanceled) {
                logd("checkForNewActivities thread interrupted (2)");
            }
        }

        /**
         * An interrupt during the sleep skips this poll, and the loop then re-checks the cancel
         * flag.
         */
        private void pollActivityMonitor(Instrumentation.ActivityMonitor m) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }

            // The stack top is made current before the new activity is compared.
            flushStaleActivities();

            android.app.Activity newActivity;
            newActivity = m.getLastActivity();
            // No activity launched yet, or one already finishing, adds nothing.
            if (newActivity == null || newActivity.isFinishing()) {
                return;
            }

            // The monitor keeps returning the last launched activity, so only a change in hash
            // counts as new. Example: if A, hash 17, is seen twice, the second poll finds 17 equal
            // to the stored value and pushes nothing.
            if (newActivity.hashCode() != mCurrentActivityHashCode) {
                mCurrentActivityHashCode = newActivity.hashCode();
                WeakReference<android.app.Activity> weakRef = new WeakReference<android.app.Activity>(newActivity);
                logd("Adding activity " + weakRef.get() + " to the stack");
                mActivities.push(weakRef);
                logd("ActivityWatcher found a new activity");
                mActivityWatcher.reportNewActivity(newActivity);
            }
        }
    }
}
