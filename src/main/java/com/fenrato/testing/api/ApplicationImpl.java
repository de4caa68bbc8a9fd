/*
 * Keeps track of the foreground Activity reported by an ActivityWatcher and prepares every WebView
 * found in its view tree. The constructor registers the object as the watcher's listener. On each
 * onActivityChange it first detaches the fragment back-stack listeners from the previous Activity,
 * attaches fresh ones to the new Activity, replaces the cached ActivityInternal wrapper and then
 * scans the views. The scan walks depth-first from the content view, prepares WebViews on the UI
 * thread, runs any PrepareWebViewExtension matched to a view, and tells the registered
 * PrepareWebViewListener objects about each prepared WebView. Back-stack changes repeat the scan
 * for the Activity they were registered on. setInstrumentation has to be called before any scan
 * runs off the UI thread, because that path goes through Instrumentation.runOnMainSync.
 */
package com.fenrato.testing.api;

import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.app.Instrumentation;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.fenrato.extensibility.PrepareWebViewExtension;
import com.fenrato.extensibility.PrepareWebViewExtensionManager;
import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.ReflectionUtils;
import com.fenrato.testing.SystemUtils;
import com.fenrato.testing.ThreadUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Provides access to application specific information and methods.
 *
 */
public class ApplicationImpl implements ApplicationInternal, ActivityChangeListener {

    private final static String TAG = "ApplicationImpl";
    private static final boolean LOCAL_LOGV = true;

    /**
     * Cached wrapper for the native Activity it was built from. getCurrentActivityInternal
     * rebuilds it when the native Activity differs and clears it when there is none. The
     * back-stack cleanup also reads it to find the previous Activity.
     */
    private ActivityInternal mCurrentActivity;
    private final DependencyProvider mDependencyProvider;
    private List<Instrumentation.ActivityMonitor> mActivityMonitors;
    private ActivityWatcher mActivityWatcher;
    /**
     * Framework back-stack listener currently registered on the previous Activity, or null. It is
     * kept so it can be removed again when the Activity changes.
     */
    FragmentManager.OnBackStackChangedListener mBackStackChangedListener;
    /**
     * Support-library counterpart of mBackStackChangedListener, registered through reflection. It
     * is null when no support listener is registered.
     */
    androidx.fragment.app.FragmentManager.OnBackStackChangedListener mSupportBackStackChangedListener;
    /**
     * Needed only when a WebView is prepared off the UI thread, which goes through runOnMainSync.
     */
    private Instrumentation mInstrumentation;

    /**
     * Guarded by synchronizing on the list itself. The add, remove and snapshot steps all lock
     * this same monitor.
     */
    private List<PrepareWebViewListener> prepareWebViewListeners;

    public ApplicationImpl(DependencyProvider dependencyProvider) {
        mDependencyProvider = dependencyProvider;
        // Resolved once and kept, so every later lookup of the current Activity asks the same
        // watcher.
        mActivityWatcher = mDependencyProvider.getSingleton(ActivityWatcher.class);
        // Seeds the cache before the listener is registered, so getCurrentActivityInternal has a
        // wrapper to compare against from the start.
        mCurrentActivity = ActivityImpl.createWithNativeActivity(mActivityWatcher.getCurrentActivity());
        // From here on, the watcher drives onActivityChange on this object.
        mActivityWatcher.addListener(this);
        prepareWebViewListeners = new ArrayList<PrepareWebViewListener>();
    }

    /**
     * Provides access to the current Android activity.
     */
    public Activity getCurrentActivity() {
        return getCurrentActivityInternal();
    }

    /**
     * Same as {@link #getCurrentActivity getCurrentActivity}, but returns an ActivityInternal.
     * {@link ActivityInternal}
     */
    public ActivityInternal getCurrentActivityInternal() {
        // The cache is compared by reference against the watcher's answer on every call. For
        // example, two calls with the same native Activity return the same wrapper object, while a
        // different Activity gets a new wrapper.
        android.app.Activity nativeActivity = mActivityWatcher.getCurrentActivity();

        // With no foreground Activity the cache is dropped, so this method and getCurrentActivity
        // return null.
        if (nativeActivity == null) {
            mCurrentActivity = null;
        } else if ((mCurrentActivity != null ? mCurrentActivity.getNativeActivity() : null) != nativeActivity) {
            // If we've changed Activities or the Activity has been changed since our last access, clear cached data
            mCurrentActivity = ActivityImpl.createWithNativeActivity(nativeActivity);
        }

        return mCurrentActivity;
    }

    @Override
    public void setInstrumentation(Instrumentation instrumentation) {
        mInstrumentation = instrumentation;

        // The extension manager is handed the instrumentation before loadExtensions runs, so
        // extensions are loaded with the instrumentation already set.
        PrepareWebViewExtensionManager extensionManager = mDependencyProvider.getSingleton(PrepareWebViewExtensionManager.class);
        extensionManager.setInstrumentation(instrumentation);
        extensionManager.loadExtensions();
    }

    public Instrumentation getInstrumentation() {
        return this.mInstrumentation;
    }

    public void addPrepareWebviewListener(PrepareWebViewListener listener) {
        // Null is rejected here, so reportWebViewReady never calls a null listener.
        Objects.requireNonNull(listener, "PrepareWebViewListener can't be null");
        synchronized (prepareWebViewListeners) {
            prepareWebViewListeners.add(listener);
        }
    }

    public void removePrepareWebviewListener(PrepareWebViewListener listener) {
        synchronized (prepareWebViewListeners) {
            // Removing a listener that was never added leaves the list unchanged.
            prepareWebViewListeners.remove(listener);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onActivityChange(ActivityWatcher activityWatcher, final android.app.Activity newActivity) {

        // Unregister listeners from the previous Activity and re-add them in the new Activity.
        removeFragmentBackStackListenersFromCurrentActivity();
        // newActivity is dereferenced directly, so the watcher must never report a null Activity
        // here. The old listeners have already been removed at this point, while mCurrentActivity
        // still points at the previous Activity.
        Log.v(TAG, "New Activity detected:" + newActivity.getTitle());

        ReflectionUtils reflectionUtils = mDependencyProvider.getSingleton(ReflectionUtils.class);
        // The support FragmentActivity is matched by class name through ReflectionUtils, and its
        // manager is reached only through reflective calls.
        boolean isFragmentActivity = reflectionUtils.instanceOf(newActivity, "androidx.fragment.app.FragmentActivity");
        if (isFragmentActivity) {
            /*
             * For a support-based FragmentActivity, we add a listener so the WebViews get prepared
             * whenever the support back stack changes.
             */
            try {
                Object fManager = reflectionUtils.getMethod(newActivity.getClass(), "getSupportFragmentManager").invoke(newActivity);
                // Stored in the field before registration, so the cleanup on the next Activity
                // change can find it and unregister it.
                mSupportBackStackChangedListener = new SupportBackStackChangedListener(newActivity);
                // The method is looked up with the listener interface as its parameter type, so it
                // matches the addOnBackStackChangedListener(OnBackStackChangedListener) overload.
                Method addListenerMethod = reflectionUtils.getMethod(fManager.getClass(), "addOnBackStackChangedListener",
                        Class.forName("androidx.fragment.app.FragmentManager$OnBackStackChangedListener"));
                addListenerMethod.invoke(fManager, mSupportBackStackChangedListener);
            } catch (InvocationTargetException e) {
                // Any reflection failure is only logged. The wrapper is still replaced and the
                // WebViews are still scanned once below, but back-stack changes will not trigger
                // rescans for this Activity.
                Log.w(TAG, "Error accessing support Fragment", e);
            } catch (NoSuchMethodException e) {
                Log.w(TAG, "Error accessing support Fragment", e);
            } catch (IllegalAccessException e) {
                Log.w(TAG, "Error accessing support Fragment", e);
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "Error accessing support Fragment", e);
            }

        } else {
            SystemUtils systemUtils = mDependencyProvider.getSingleton(SystemUtils.class);
            // The framework FragmentManager exists only from Honeycomb on. On older levels no
            // back-stack listener is added and only the one-time scan below runs.
            if (systemUtils.getAPILevel() >= Build.VERSION_CODES.HONEYCOMB) {
                /*
                 * When an Activity adds or removes its Fragments, we need to check for WebViews that may be inside
                 * those fragments and prepare them again.
                 */
                android.app.FragmentManager fm = newActivity.getFragmentManager();
                // The listener is assigned to the field in the same expression that registers it,
                // and it captures newActivity. A back-stack change therefore rescans the Activity
                // it was registered on.
                fm.addOnBackStackChangedListener(mBackStackChangedListener = new android.app.FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        prepareWebViews(newActivity);
                    }
                });
            }
        }
        // Replaced only after the cleanup at the start of this method, because that cleanup needs
        // the old wrapper to reach the previous Activity.
        mCurrentActivity = ActivityImpl.createWithNativeActivity(newActivity);

        // Look for WebViews and prepare them
        prepareWebViews(newActivity);
    }

    /**
     * Removes Fragment BackStackChangeListeners registered from the current Activity.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void removeFragmentBackStackListenersFromCurrentActivity() {
        // If no Activity was ever cached, there is nothing to unregister from, and the listener
        // fields are left as they are.
        if (mCurrentActivity == null) {
            return;
        }
        ReflectionUtils reflectionUtils = mDependencyProvider.getSingleton(ReflectionUtils.class);

        android.app.Activity nativeActivity = mCurrentActivity.getNativeActivity();
        // The support listener is handled only if one was registered on the previous Activity.
        if (mSupportBackStackChangedListener != null) {
            // Unwire the support activity, if any
            if (reflectionUtils.instanceOf(nativeActivity, "androidx.fragment.app.FragmentActivity")) {
                try {
                     Object fragManager = reflectionUtils.getMethod(nativeActivity.getClass(), "getSupportFragmentManager").invoke(nativeActivity);
                     Method removeListenerMethod = reflectionUtils.getMethod(fragManager.getClass(), "removeOnBackStackChangedListener",
                             Class.forName("androidx.fragment.app.FragmentManager$OnBackStackChangedListener"));
                     removeListenerMethod.invoke(fragManager, mSupportBackStackChangedListener);
                } catch (IllegalAccessException e) {
                    Log.w(TAG, "Error accessing support Fragment", e);
                } catch (InvocationTargetException e) {
                    Log.w(TAG, "Error accessing support Fragment", e);
                } catch (NoSuchMethodException e) {
                    Log.w(TAG, "Error accessing support Fragment", e);
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "Error accessing support Fragment", e);
                }
            }

            // Cleared whether or not the reflective removal succeeded, so a failed removal is not
            // retried on the next change.
            mSupportBackStackChangedListener = null;
        }

        if (mBackStackChangedListener != null) {
            SystemUtils systemUtils = mDependencyProvider.getSingleton(SystemUtils.class);
            // The same API-level check as at registration, so getFragmentManager is never called
            // below Honeycomb.
            if (systemUtils.getAPILevel() >= Build.VERSION_CODES.HONEYCOMB) {
                nativeActivity.getFragmentManager().removeOnBackStackChangedListener(mBackStackChangedListener);
            }
            mBackStackChangedListener = null;
        }
    }

    /**
     * Iterates through the current Activity, looks for any WebViews, and prepares them.
     *
     * @param activity The Activity to search through for WebViews.
     */
    private void prepareWebViews(android.app.Activity activity) {

        //Get the current visible view in the activity
        View currentView = activity.getWindow().peekDecorView();
        // peekDecorView does not create the decor view. If the window has none yet, the scan is
        // skipped and no listener is notified.
        if (currentView == null) {
            Log.e(TAG, "Window has no decor view -- can't search for WebViews");
        } else {
            Log.d(TAG, "Decor view's handler: " + currentView.getHandler());
            // The search root is the content view found inside the decor, so decor-level views
            // outside it are not scanned.
            currentView = currentView.findViewById(android.R.id.content);

            // The root itself can be the WebView, so it is checked before descending.
            if (currentView instanceof android.webkit.WebView) {
                prepareWebView ((android.webkit.WebView)currentView);
            }

            // Look for an extension
            PrepareWebViewExtension extension = mDependencyProvider.getSingleton(PrepareWebViewExtensionManager.class).getExtensionForView(currentView);
            // Extensions are looked up for every visited view, independent of whether it is a
            // WebView, so a WebView can get both treatments.
            if (extension != null) {
                extension.prepareWebView(currentView);
            }

            // Example: content FrameLayout holds a LinearLayout that holds a WebView. The
            // FrameLayout is not a WebView, so the scan descends into its children; the
            // LinearLayout is visited, then the WebView is prepared. Views are visited in
            // pre-order.
            if (currentView instanceof ViewGroup) {
                prepareWebViewsUnder((ViewGroup)currentView);
            }
        }
    }

    /**
     * Runs through children of the passed in ViewGroup and prepares any WebViews found.
     *
     * @param group A view that may potentially contain WebViews
     */
    private void prepareWebViewsUnder(ViewGroup group) {
        //Walk the current view's children
        for (int i = 0, count = group.getChildCount(); i < count; i++) {
            // The child count is read once at loop start. Children are visited by index in drawing
            // order.
            View v = group.getChildAt(i);
            if (v instanceof android.webkit.WebView) {
                Log.d(TAG, "Found WebView " + v);
                prepareWebView((android.webkit.WebView)v);
            }

            // Look for an extension
            PrepareWebViewExtension extension = mDependencyProvider.getSingleton(PrepareWebViewExtensionManager.class).getExtensionForView(v);
            // The same per-view extension hook as in prepareWebViews, applied to every descendant.
            if (extension != null) {
                extension.prepareWebView(v);
            }

            if (v instanceof ViewGroup) {
                // Recursion depth equals the depth of the view hierarchy below the content view.
                prepareWebViewsUnder((ViewGroup)v);
            }
        }
    }

    private void reportWebViewReady(final android.webkit.WebView webview) {
        ArrayList<PrepareWebViewListener> listeners;
        synchronized (prepareWebViewListeners) {
            // The snapshot is taken under the lock, and the listeners are called outside it. A
            // listener can therefore add or remove listeners during its callback without a
            // ConcurrentModificationException, and no lock is held while calling out.
            listeners = new ArrayList<PrepareWebViewListener>(prepareWebViewListeners);
        }

        for (PrepareWebViewListener listener: listeners) {
            listener.onWebViewPrepared(webview);
        }
    }

    /**
     * Prepares a WebView on the UI thread and notifies the registered listeners.
     *
     * @param wv The WebView to prepare.
     */
    private void prepareWebView(final android.webkit.WebView wv) {
        Log.d(TAG, "prepareWebView ");
        // Preparation and listener callbacks run on the main thread on both branches.
        if (mDependencyProvider.getSingleton(ThreadUtils.class).executingOnUIThread()) {
            Log.d(TAG, "executingOnUIThread ");
            WebView.prepareWebView(mDependencyProvider, wv);
            reportWebViewReady(wv);
        } else {
            // runOnMainSync blocks the calling thread until the runnable finishes on the main
            // thread. The method returns only after the WebView is prepared and the listeners are
            // notified. mInstrumentation must already be set.
            mInstrumentation.runOnMainSync(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "runOnMainSync ");
                    WebView.prepareWebView(mDependencyProvider, wv);
                    reportWebViewReady(wv);
                }
            });
        }
    }

    /**
     * Listens to changes in the support back stack of the active Activity and prepares the
     * WebViews present in it again.
     */
    class SupportBackStackChangedListener implements androidx.fragment.app.FragmentManager.OnBackStackChangedListener {

        /**
         * The Activity captured at registration. Back-stack events rescan this one, not whatever
         * Activity is current when the event fires.
         */
        private android.app.Activity mNewActivity;

        public SupportBackStackChangedListener (android.app.Activity activity) {
            mNewActivity = activity;
        }

        @Override
        public void onBackStackChanged() {
            prepareWebViews(mNewActivity);
        }
    }
}
