/*
 * Replays a recorded list of touch events on a view one at a time, posting each to the main thread
 * after its own delay and waiting until it has been dispatched before posting the next. On API 14
 * and later each event is rebuilt with pointer ids and coordinates. On older versions only the
 * first pointer's position is used, and a multi-pointer event raises an exception when it is
 * reached. Each event is shown through the annotation service before the view receives it.
 */
package com.fenrato.testing.api.automation;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.annotations.AnnotationService;
import com.fenrato.testing.api.MotionEventAutomationException;

import java.util.concurrent.CountDownLatch;

class MotionEventAutomationImpl implements MotionEventAutomation{

    private DependencyProvider dependencyProvider;
    private AnnotationService annotationService;
    
    MotionEventAutomationImpl(DependencyProvider dependencyProvider) {
        
        this.dependencyProvider = dependencyProvider;
        this.annotationService = dependencyProvider.getSingleton(AnnotationService.class);
    }

    /**
     * pointerCount is passed to obtain as given, so it must not exceed the lengths of pointerIds
     * and pointerCoords; any failure is logged and that event is skipped rather than thrown.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void dispatchIceCreamSandwichMotionEvent(View v, long downTime, int action, int pointerCount, int[] pointerIds, PointerCoords[] pointerCoords) {
        try {
            PointerProperties[] pointerProperties = new PointerProperties[pointerIds.length];
            for (int i=0; i<pointerIds.length; i++) {
                PointerProperties p = new PointerProperties();
                p.id = pointerIds[i];
                pointerProperties[i] = p;
            }
            
            // The event time is the moment of dispatch rather than a recorded time, while downTime
            // comes from the data; the touchscreen source is set directly in obtain.
            final MotionEvent motionEvent = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, pointerCount, pointerProperties, pointerCoords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
            annotationService.highlightMotionEvent(motionEvent);
            v.dispatchTouchEvent(motionEvent);
            motionEvent.recycle();
        } catch(Exception e) {
            Log.i("recorder", "dispatchIceCreamSandwichMotionEvent error " + e);
        }
    }
    
    /**
     * Only the first coordinate is used on this path; pointer ids and count are ignored.
     */
    private void dispatchOldMotionEvent(View v, long downTime, int action, PointerCoords[] pointerCoords) {
        try {
            final MotionEvent motionEvent = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                                                               pointerCoords[0].x,
                                                               pointerCoords[0].y,
                                                               0);
            annotationService.highlightMotionEvent(motionEvent);
            v.dispatchTouchEvent(motionEvent);
            motionEvent.recycle();
        }catch(Exception e) {
            Log.i("recorder", "dispatchOldMotionEvent error " + e);
        }
    }

    /**
     * Creates a Handler on the main looper for each call, and the delay counts from this post.
     */
    private void postDelayedOnUIThread(Runnable r, int delay) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delay);
    }
        
    @Override
    public void dispatchEvents(final View v, final EventData[] eventsData) throws MotionEventAutomationException  {
        
        annotationService.display();
        
        for (int i=0; i<eventsData.length; i++) {
            final MotionEventAutomation.EventData eventData = eventsData[i];
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH && eventData.pointerCount > 1)
                throw new MotionEventAutomationException("Multi pointer gestures are supported on Android Ice Cream Sandwich or later.");

            // A fresh one-count latch per event blocks the caller until the runnable has
            // dispatched it, so delays add up in sequence: delays of 100 and 50 put the second
            // event about 150 ms after the first post.
            final CountDownLatch finishSignal = new CountDownLatch(1);
            postDelayedOnUIThread(new Runnable() {
                
                @Override
                public void run() {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                        dispatchIceCreamSandwichMotionEvent(v,
                                                            eventData.downTime,
                                                            eventData.action,
                                                            eventData.pointerCount,
                                                            eventData.pointerIds,
                                                            eventData.pointerCoords);
                    else
                        dispatchOldMotionEvent(v,
                                               eventData.downTime,
                                               eventData.action,
                                               eventData.pointerCoords);
                    
                    // countDown runs even when dispatch failed, because both dispatch helpers
                    // catch their own exceptions.
                    finishSignal.countDown();
                }
            }, eventData.delay);
            
            try {
                finishSignal.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // The interrupt is kept, and no later event is posted while this one is pending.
                Thread.currentThread().interrupt();
                throw new MotionEventAutomationException("Interrupted while dispatching motion events.");
            }
        }
        
        annotationService.clear();
        
    }
}
