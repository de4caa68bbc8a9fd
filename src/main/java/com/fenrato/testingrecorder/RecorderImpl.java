/*
 * Records user interaction as JSON descriptors and sends each one to every subscriber key. Native
 * touch and key events on the current activity's window are caught by a window sniffer and passed
 * to the TranslationManager. Its translators report descriptors back through translatorCallback,
 * which writes one request per subscriber to the recording cache file and posts a remote message.
 * WebViews are handled separately: each is subscribed through JavaScript, and page events come
 * back through callback(), which adds the native query and goes straight to translatorCallback.
 * The started and paused flags, the subscriber set and the query map are shared by these paths;
 * start must run before anything is recorded.
 */
package com.fenrato.testingrecorder;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.ThreadUtils;
import com.fenrato.testing.annotations.AnnotationService;
import com.fenrato.testing.api.ActivityChangeListener;
import com.fenrato.testing.api.ActivityWatcher;
import com.fenrato.testing.api.Application;
import com.fenrato.testing.api.ApplicationInternal;
import com.fenrato.testing.api.JavaScriptCallBackList;
import com.fenrato.testing.api.JavaScriptRecCallback;
import com.fenrato.testing.api.JavascriptException;
import com.fenrato.testing.api.NavHashGenerator;
import com.fenrato.testing.api.PrepareWebViewListener;
import com.fenrato.testing.api.UnsupportedControlException;
import com.fenrato.testing.api.automation.WebAutomation;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testing.api.query.QueryBuilder;
import com.fenrato.testing.executionagent.provider.CacheFileHelper;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testing.serialization.JSONCoding;
import com.fenrato.testingextension.AutomationManager;
import com.fenrato.testingextension.ExecutionAgentProtocol;
import com.fenrato.testingextension.RemoteAutomation;
import com.fenrato.testingrecorder.gestures.GestureEvent;
import com.fenrato.testingrecorder.gestures.GestureTouch;
import com.fenrato.testingrecorder.gestures.KeyPressEvent;
import com.fenrato.testingrecorder.gestures.PointerTouch;
import com.fenrato.testingrecorder.translators.ITranslatorCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the recorder and also serves as the Java side of the JavaScript recording callback
 * that WebViews call into.
 */
class RecorderImpl implements Recorder, JavaScriptRecCallback.JavaCallback {

    private static final String TAG = "Recorder";

    private DependencyProvider dependencyProvider;
    /**
     * Keys of the active subscribers; every recorded descriptor is sent once per key in this set.
     */
    private HashSet<String> subscribers = new HashSet<>();

    private AutomationManager automationManager;
    private NavHashGenerator navHashGenerator;
    private QueryBuilder queryBuilder;
    private ActivityWatcher activityWatcher;
    private TranslationManager translationManager;
    private AnnotationService annotationService;
    private ApplicationInternal application;

    /**
     * State of the native gesture in progress: it is replaced on each ACTION_DOWN outside a
     * WebView and grown by updateGestureEvent.
     */
    private GestureEvent gestureEvent;
    private Date lastGestureUpdate;
    private boolean started = false;
    private boolean paused = false;
    /**
     * Static, so duplicate suppression in callback() is shared by every RecorderImpl instance.
     */
    private static String lastEvent = "";
    private static long lastEventTS;
    /**
     * Maps the string form of a WebView's query to that query, filled by subscribe() and read by
     * callback() to attach the native locator to web descriptors.
     */
    private Map<String, Query> nativeQueryMap = new HashMap<>();

    /**
     * Field initializers such as sniffer and translatorCallback run before this body, so
     * translatorCallback is already set when it is handed to the translation manager.
     */
    public RecorderImpl(DependencyProvider dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
        this.automationManager = dependencyProvider.getSingleton(AutomationManager.class);
        this.navHashGenerator = dependencyProvider.getSingleton(NavHashGenerator.class);
        this.queryBuilder = dependencyProvider.get(QueryBuilder.class);
        this.translationManager = dependencyProvider.getSingleton(TranslationManager.class);
        // Routes descriptors produced by the translators into this recorder's delivery to
        // subscribers.
        this.translationManager.setCallback(this.translatorCallback);
        this.activityWatcher = dependencyProvider.getSingleton(ActivityWatcher.class);
        this.activityWatcher.addListener(new ActivityChangeListener() {
            @Override
            public void onActivityChange(ActivityWatcher activityWatcher, Activity activeActivity) {
                // Nothing is attached before start(); after that, each activity change moves the
                // sniffer to the new window.
                if (started) {

                    // follow the new activity's window with the sniffer
                    sniffer.attach(activeActivity.getWindow());

                    // Resets translator state so a half-seen interaction on the old activity is
                    // not carried into the new one.
                    translationManager.cleanTranslatorResources();
                }
            }
        });
        this.annotationService = dependencyProvider.getSingleton(AnnotationService.class);
        this.application = (ApplicationInternal) dependencyProvider.getSingleton(Application.class);
        this.application.addPrepareWebviewListener(new PrepareWebViewListener() {
            @Override
            public void onWebViewPrepared(WebView webView) {
                // WebViews prepared while recording get subscribed at once under the key
                // "Internal", which subscribeWebViews passes along but does not use.
                if (started) {
                    subscribeWebViews("Internal", webView);
                }
            }
        });
    }

    @Override
    public void callback(final String descriptorJSON, final String hashCode) {
        // Drops a descriptor identical to the previous one if it arrives within 250 ms; for
        // example the same JSON at 1000 ms and 1100 ms is handled once, but again at 1300 ms it is
        // handled a second time.
        if (!lastEvent.equals(descriptorJSON) || (System.currentTimeMillis() - lastEventTS) > 250) {
            lastEvent = descriptorJSON;
            lastEventTS = System.currentTimeMillis();
            try {
                JSONObject eventJSON = new JSONObject(descriptorJSON);
                // Expects the shape {data:{params:{descriptor:{params:…}, navHash}}}; a missing
                // level gives null and the resulting NullPointerException is caught below, so the
                // event is dropped.
                JSONObject params = eventJSON.optJSONObject("data").optJSONObject("params");
                JSONObject desc = params.optJSONObject("descriptor");
                String nativeHash = "";
                // The hashCode argument is looked up among the query strings that subscribe() sent
                // to the page, so only subscribed WebViews get a native query attached.
                if (nativeQueryMap.get(hashCode) != null) {
                    // Build nativeQuery json here
                    JSONArray jsonArray = new JSONArray();
                    // Serializes each link of the native query with JSONCoder, giving the
                    // subscriber a native locator for the WebView in addition to the web
                    // descriptor.
                    for (JSONCoding coding : nativeQueryMap.get(hashCode).getQueryLinks()) {
                        JSONCoder jc = new JSONCoder(dependencyProvider);
                        jc.encode(coding);
                        JSONObject jsonObject = jc.toJSONObject();
                        jsonArray.put(jsonObject);
                    }
                    JSONObject descParams = desc.optJSONObject("params");
                    descParams.put("nativeQuery", jsonArray);
                    descParams.put("webNavHash", params.getString("navHash"));
                    // The query object's hash, in decimal, becomes the navHash sent with the
                    // descriptor; it stays empty when no query was found.
                    nativeHash = Integer.toString(nativeQueryMap.get(hashCode).hashCode());
                }
                // Web descriptors skip the translators and go directly to subscribers.
                translatorCallback.recordDescriptor(desc, nativeHash);

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "Event: '" + descriptorJSON + "'");
    }

    @Override
    public void notifyReSubscribe(final WebView webView) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                subscribeWebViews("internal", webView);
            }
        };
        runOnUiThread(webView.getHandler(), runnable);
    }

    /**
     * Runs toRun on the handler's thread and blocks the caller until it has finished, or runs it
     * inline when there is no handler or the caller is already on the UI thread.
     */
    protected void runOnUiThread(Handler handler, final Runnable toRun) {
        Objects.requireNonNull(toRun, "toRun may not be null");
        ThreadUtils threadUtils = dependencyProvider.getSingleton(ThreadUtils.class);
        Log.d(TAG, "runOnUiThread() on thread " + Thread.currentThread().getId() + (threadUtils.executingOnUIThread() ? " (UI)" : ""));
        if (handler != null && !threadUtils.executingOnUIThread()) {
            Log.d(TAG, "runOnUiThread called from non-main thread; running via handler");

            final CountDownLatch latch = new CountDownLatch(1);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    toRun.run();
                    latch.countDown();
                }
            });
            try {
                // Waits for the posted runnable; if interrupted, the interrupt flag is restored
                // and the method returns without waiting further.
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } else {
            Log.d(TAG, "runOnUiThread has no handler or is already on main thread, so just executing the runnable");
            toRun.run();
        }
    }


    // subscribe for events on the webView
    private void subscribe(Query query, WebView webView) {
        // The JavaScript bridge for a WebView is registered under the decimal string of its
        // hashCode; a WebView without one is skipped.
        JavaScriptRecCallback jsRecCallback = JavaScriptCallBackList.get(Integer.toString(webView.hashCode()));
        if (jsRecCallback != null) {
            // register activity's callback
            jsRecCallback.registerCallback(this);
            try {
                com.fenrato.testing.api.WebView remoteWebView = dependencyProvider.get(com.fenrato.testing.api.WebView.Builder.class).createWithFindable(query);
                WebAutomation web = dependencyProvider.getSingleton(WebAutomation.class);
                // The query's string form is both the key sent to the page and the key later
                // passed back to callback() to find the query again.
                String key = query.toString();
                String subscribe = "javascript:__telerikMobileAgentSubscribe('" + key + "');";
                nativeQueryMap.put(key, query);
                String res = web.evaluateJavascript(remoteWebView, subscribe);

                // The reply is parsed only to log replies that are not valid JSON; the parsed
                // object is not used.
                if (res != null) {
                    try {
                        new JSONObject(res);
                    } catch (JSONException e) {
                        Log.d(TAG, "Error performing subscribe operation.", e);
                    }
                }
            } catch (JavascriptException e) {
                Log.d(TAG, "Error performing subscribe operation.", e);
            } catch (UnsupportedControlException e) {
                Log.d(TAG, "Error performing subscribe operation.", e);
            }
        } else {
            Log.d(TAG, "Callback is null. Returning");
        }
    }

    // un-subscribe for events on the webView
    private void unSubscribe(WebView webView) {
        Log.d(TAG, "unSubscribe ");
        // Finds the bridge the same way subscribe() does and detaches this recorder from it; a
        // WebView without a bridge is ignored.
        JavaScriptRecCallback jsRecCallback = JavaScriptCallBackList.get(Integer.toString(webView.hashCode()));
        if (jsRecCallback != null) {
            // un-register activity's callback
            jsRecCallback.unRegisterCallback();
        }
    }

    /**
     * Intercepts events dispatched to the sniffed window, records them unless paused, and always
     * forwards them with super so the app behaves as usual.
     */
    private WindowEventSniffer sniffer = new WindowEventSniffer() {
        // Set on each ACTION_DOWN and kept for the rest of that gesture, so moves and the lift of
        // a touch that began on a WebView are not recorded natively; the page reports those
        // itself.
        boolean gestureOnWebView = false;
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if (paused) {
                return super.dispatchTouchEvent(event);
            }
            try {
                Date now = new Date();
                // getAction() keeps the pointer index bits, so secondary pointer down and up
                // actions fall into default and are added to the running gesture.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        AtomicReference<View> touchableViewRef = new AtomicReference<View>(null);
                        AtomicReference<View> visibleViewRef = new AtomicReference<View>(null);
                        Window win = sniffer.getSniffedWin();
                        // Picks the deepest view under the touch point, preferring a touchable one
                        // and falling back to the deepest visible one.
                        findView((int)event.getX(), (int)event.getY(), win.getDecorView(), touchableViewRef, visibleViewRef);
                        View targetView = touchableViewRef.get();
                        if (targetView == null){
                            targetView = visibleViewRef.get();
                        }
                        if (targetView instanceof  WebView){
                            gestureOnWebView = true;
                            Log.d(TAG,"Skipping native event...");
                        }
                        else {
                            gestureOnWebView = false;
                            Query query = queryBuilder.buildQueryForView(targetView);
                            Activity activity = activityWatcher.getCurrentActivity();
                            // The navigation hash and screen size are stored with the gesture so
                            // the translators can describe where and on what screen size it
                            // happened.
                            String navHash = navHashGenerator.generate(activity);
                            DisplayMetrics metrics = new DisplayMetrics();
                            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            // Set to now before updateGestureEvent, so the first touch of a
                            // gesture gets an interval of 0.
                            lastGestureUpdate = now;
                            gestureEvent = new GestureEvent(targetView, query, navHash, metrics.widthPixels, metrics.heightPixels);

                            updateGestureEvent(now, event);
                            translationManager.translateStartGestureEvent(gestureEvent);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (!gestureOnWebView) {
                            updateGestureEvent(now, event);
                            // Finishing is posted 50 ms later on the current thread's looper,
                            // which lets the final touch settle before translation. The gesture
                            // is taken now, as a new ACTION_DOWN may replace gestureEvent first.
                            new Handler().postDelayed(delayedFinishGestureEvent(gestureEvent), 50);
                        }
                        break;
                    }

                    default: {
                        if (!gestureOnWebView){
                            updateGestureEvent(now, event);
                        }
                    }
                }
            } catch (Exception e) {
                Log.i(TAG, "Recorder dispatchTouchEvent error " + e);
                e.printStackTrace();
            }

            return super.dispatchTouchEvent(event);
        }



        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (paused) {
                return super.dispatchKeyEvent(event);
            }
            try {
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        // A new key press first clears the annotation service before it is
                        // translated.
                        annotationService.clear();
                        translationManager.translateKeyDownEvent(new KeyPressEvent(event));
                        break;

                    case KeyEvent.ACTION_UP:
                        translationManager.translateKeyUpEvent(new KeyPressEvent(event));
                        break;
                }
            } catch (Exception e) {
                // Errors are only logged, so a failing translation never stops the key event from
                // reaching the app.
                Log.i(TAG, "Recorder dispatchKeyEvent error " + e);
            }

            return super.dispatchKeyEvent(event);
        }

    };

    /**
     * Holds a reference to the gesture passed in, so the delayed finish uses that gesture even
     * after gestureEvent has been replaced.
     */
    private Runnable delayedFinishGestureEvent(final GestureEvent finishedGestureEvent) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    translationManager.translateFinishGestureEvent(finishedGestureEvent);
                } catch (Exception e) {
                    Log.i(TAG, "Recorder delayedFinishGestureEvent error: " + e.getMessage());
                }
            }
        };
    }

    /**
     * Needs gestureEvent and lastGestureUpdate set by ACTION_DOWN. Example: down at 0 ms, move at
     * 16 ms, up at 40 ms add touches with intervals 0, 16 and 24 and a total duration of 40.
     */
    private void updateGestureEvent(Date now, MotionEvent event) {
        int touchCount = event.getPointerCount();
        long interval = now.getTime() - lastGestureUpdate.getTime();
        ArrayList<PointerTouch> touches = new ArrayList<>();
        // pointerCount keeps the largest number of fingers seen during the gesture, not the
        // current count.
        if (touchCount > gestureEvent.pointerCount) {
            gestureEvent.pointerCount = touchCount;
        }
        for (int i = 0; i < touchCount; ++i) {
            // Touch coordinates come from the event, which for a window callback are relative to
            // the window.
            touches.add(new PointerTouch(event.getX(i), event.getY(i), i));
        }
        gestureEvent.duration += interval;
        GestureTouch gestureTouch = new GestureTouch(interval, touches, event.getAction());
        gestureEvent.touches.add(gestureTouch);
        lastGestureUpdate = now;
    }

    /**
     * Visits the whole subtree and overwrites the refs on every match, so the last matching view
     * in child order at the deepest level wins.
     */
    private void findView(int x, int y, View rootView, AtomicReference<View> touchableViewRef, AtomicReference<View> visibleViewRef) {
        int[] windowCoords = new int[2];
        rootView.getLocationInWindow(windowCoords);
        // Bounds include the right and bottom edges: for a view at left 100 with width 50, x of
        // 150 counts as inside and 151 does not.
        if (x < windowCoords[0]
                || x > windowCoords[0] + rootView.getWidth()
                || y < windowCoords[1]
                || y > windowCoords[1] + rootView.getHeight()) {
            return;
        }
        // A view that is not VISIBLE is skipped together with all its children.
        if (rootView.getVisibility() != View.VISIBLE) {
            return;
        }
        visibleViewRef.set(rootView);
        // getTouchables() lists the touchable views in a subtree; the view counts as touchable
        // only when it is in its own list.
        if (rootView.getTouchables().contains(rootView)) {
            touchableViewRef.set(rootView);
        }
        if (rootView instanceof ViewGroup) {
            ViewGroup rootViewGroup = (ViewGroup) rootView;
            for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
                View childView = rootViewGroup.getChildAt(i);
                findView(x, y, childView, touchableViewRef, visibleViewRef);
            }
        }
    }

    @Override
    public void start(String subscriberKey) {
        // Set before the activity check so that, when no activity exists yet, the activity
        // listener still attaches the sniffer to the next one.
        started = true;
        Activity currentActivity = activityWatcher.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        sniffer.attach(currentActivity.getWindow());
        View targetView = currentActivity.getWindow().getDecorView();
        // WebViews are subscribed only the first time a key starts; a repeated start with the same
        // key just re-attaches the sniffer.
        if (!subscribers.contains(subscriberKey)) {
            subscribeWebViews(subscriberKey, targetView);
        }
        subscribers.add(subscriberKey);
    }

    /**
     * Walks the view tree depth first and subscribes each WebView it finds; the children of a
     * WebView are not visited.
     */
    private void subscribeWebViews(String subscriberKey, View targetView) {
        if (targetView instanceof WebView) {
            Query query = queryBuilder.buildQueryForView(targetView);
            subscribe(query, (WebView) targetView);
        } else if (targetView instanceof ViewGroup) {
            ViewGroup targetViewGroup = (ViewGroup) targetView;
            for (int i = 0; i < targetViewGroup.getChildCount(); i++) {
                View childView = targetViewGroup.getChildAt(i);
                subscribeWebViews(subscriberKey, childView);
            }
        }
    }

    @Override
    public void stop(String subscriberKey) {
        // Removes this key from delivery, then detaches the bridges of all WebViews in the current
        // window; with no current activity the error is only logged.
        subscribers.remove(subscriberKey);
        try {
            Activity currentActivity = activityWatcher.getCurrentActivity();
            View targetView = currentActivity.getWindow().getDecorView();
            unSubscribeWebViews(targetView);
        } catch (Exception e) {
            Log.e(TAG, "Error during recording stop: ", e);
        }
    }

    private void unSubscribeWebViews(View targetView) {
        if (targetView instanceof WebView) {
            unSubscribe((WebView) targetView);
        } else if (targetView instanceof ViewGroup) {
            ViewGroup targetViewGroup = (ViewGroup) targetView;
            for (int i = 0; i < targetViewGroup.getChildCount(); i++) {
                View childView = targetViewGroup.getChildAt(i);
                unSubscribeWebViews(childView);
            }
        }
    }

    @Override
    public void pause() {
        // Only the sniffer checks this flag, so native events pass through unrecorded while
        // paused.
        this.paused = true;
    }

    @Override
    public void resume() {
        this.paused = false;
    }

    private ITranslatorCallback translatorCallback = new ITranslatorCallback() {

        @Override
        public void recordDescriptor(JSONObject descriptor, String hash) {

            Instrumentation instrumentation = automationManager.getInstrumentation();

            for (String subscriberKey : subscribers) {
                try {
                    JSONObject paramsJSON = new JSONObject();
                    paramsJSON.put("descriptor", descriptor);
                    paramsJSON.put("navHash", hash);

                    // Descriptors whose cmd starts with "web" come from a WebView and are marked
                    // Hybrid; all others are marked Android.
                    if (descriptor.get("cmd").toString().startsWith("web")) {
                        paramsJSON.put("platform", "Hybrid");
                    } else {
                        paramsJSON.put("platform", "Android");
                    }

                    JSONObject methodJSON = new JSONObject();
                    methodJSON.put("cmd", "notify.descriptorRecorded");
                    methodJSON.put("params", paramsJSON);

                    JSONObject requestJSON = new JSONObject();

                    requestJSON.put("toId", subscriberKey);
                    requestJSON.put("data", methodJSON);
                    requestJSON.put("id", UUID.randomUUID().toString());

                    CacheFileHelper.CacheId recordingCacheFileId = ExecutionAgentProtocol.INSTANCE.getRecordingCacheFileId();
                    // The request is written to the recording cache file first, then the message
                    // carrying that file's id in arg2 tells the remote side to read it.
                    CacheFileHelper.write(instrumentation.getContext().getContentResolver(), requestJSON.toString(), recordingCacheFileId);
                    Message message = Message.obtain();
                    message.what = RemoteAutomation.RECORDER_COMMAND;
                    message.arg1 = 1;
                    message.arg2 = CacheFileHelper.CacheId.toInt(recordingCacheFileId);

                    automationManager.sendRemoteMessage(message);
                } catch (Exception e) {
                    Log.i(TAG, "Recorder recordDescriptor error " + e);
                }
            }
        }
    };
}
