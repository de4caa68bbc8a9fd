/*
 * Synthesizes touch gestures on a view (taps, drags, pinches, rotations and swipes) by building
 * MotionEvent sequences and posting each one to the hosting Activity's UI thread. Most gestures
 * reduce to lists of screen points: generatePoints interpolates straight lines, and the pinch and
 * rotate methods build one path per finger. dragPointsAlongPaths then turns equal-length paths
 * into DOWN, MOVE and UP events spaced 50 ms apart in event time. Taps build their own DOWN/UP
 * pairs with real sleeps between them, and every gesture wraps its events in the annotation
 * service's display and clear calls.
 */
package com.fenrato.testing.api.automation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.PointF;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.ThreadUtils;
import com.fenrato.testing.annotations.AnnotationService;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

class GestureAutomationImpl implements GestureAutomation {

  /**
   * Half the resting gap between two fingers: pinches meet or leave the points center.x - 40 and
   * center.x + 40, which are 80 px apart.
   */
  private static final float kTwoFingerConstantWidth = 40.0f;

  private final DependencyProvider mDependencyProvider;

  private static final String TAG = "GestureAutomation";
  private static final boolean LOCAL_LOGD = true;

  private final AnnotationService mAnnotationService;
  private final ThreadUtils mThreadUtils;

  /**
   * Prefixes each debug message with the calling thread's id.
   */
  private static void logd(String msg) {
    if (LOCAL_LOGD) {
      Log.d(TAG, Thread.currentThread().getId() + ": " + msg);
    }
  }

  /**
   * Resolves the annotation and thread helpers once at construction, and every gesture reuses
   * them.
   */
  GestureAutomationImpl(DependencyProvider dependencyProvider) {
    mDependencyProvider = dependencyProvider;
    mAnnotationService = dependencyProvider.getSingleton(AnnotationService.class);
    mThreadUtils = dependencyProvider.getSingleton(ThreadUtils.class);
  }

  private void dispatchMotionEvent(final View targetView, final MotionEvent motionEvent) {

    // The event goes to the Activity rather than to the view, so it passes through the window's
    // normal touch dispatch using the screen coordinates the gestures compute.
    final Activity activity = scanForActivity(targetView.getContext());

    // When called from a worker thread, the event is posted to the UI thread and the caller waits
    // on a zero-permit semaphore that the runnable releases once dispatch is done, which keeps
    // successive events of a gesture in order.
    if (Looper.getMainLooper() != Looper.myLooper()) {

      final Semaphore semaphore = new Semaphore(0);

      activity.runOnUiThread(
          new Runnable() {
            @Override
            public void run() {

              mAnnotationService.highlightMotionEvent(motionEvent);
              activity.dispatchTouchEvent(motionEvent);
              // The event is recycled here after dispatch, so callers must not use it once it has
              // been handed over.
              motionEvent.recycle();
              semaphore.release();
            }
          });

      try {
        // acquire returns only after the runnable releases the semaphore; an interrupt ends the
        // wait early and the interrupt flag is set again so callers can see it.
        semaphore.acquire();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }

  /**
   * Unwraps ContextWrapper layers until an Activity is found, and returns null when the chain is
   * null or ends in a context that is neither.
   */
  private static Activity scanForActivity(Context context) {
    if (context == null) return null;

    if (context instanceof Activity) {
      return (Activity) context;
    } else if (context instanceof ContextWrapper) {
      return scanForActivity(((ContextWrapper) context).getBaseContext());
    }

    return null;
  }

  /**
   * Zero or negative durations return at once without calling ThreadUtils; an interrupt during the
   * sleep is printed and the thread's interrupt flag is restored.
   */
  private void sleep(int milliseconds) {
    if (milliseconds <= 0) {
      return;
    }

    try {
      mThreadUtils.sleep(milliseconds);
    } catch (InterruptedException e) {
      e.printStackTrace();
      Thread.currentThread().interrupt();
    }
  }

  /**
   * Returns exactly steps points from start to finish inclusive; with steps 3 from (0,0) to (10,0)
   * it gives x = 0, 5, 10. With steps 1 the single point is the finish; with steps 0 or less the
   * list is empty.
   */
  private ArrayList<PointF> generatePoints(PointF start, PointF finish, int steps) {

    PointF displacement = new PointF(finish.x - start.x, finish.y - start.y);
    ArrayList<PointF> locations = new ArrayList<PointF>();

    for (int i = 0; i < steps; ++i) {

      // The steps > 1 test avoids dividing by zero when steps is 1, where delta is 1 and the only
      // point is the finish.
      float delta = steps > 1 ? i / (float) (steps - 1) : 1;
      locations.add(new PointF(start.x + displacement.x * delta, start.y + displacement.y * delta));
    }

    return locations;
  }

  /**
   * Gap in event time between successive drag frames; it only advances the timestamps written into
   * events and never pauses the thread.
   */
  private static final float EVENT_TIME_DELAY = 50.0f;

  /**
   * Plays several finger paths at once: step i of every path forms one frame, and each pointer
   * takes its path's index in allPaths as its id. Every path must have the same non-zero length,
   * otherwise nothing is dispatched.
   */
  private void dragPointsAlongPaths(
      final View targetView, final ArrayList<ArrayList<PointF>> allPaths) {

    // Below API 14 only the first path is played, as a single-pointer drag, and any further paths
    // are dropped.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      dragPointsAlongPathsApi9(targetView, allPaths.get(0));
      return;
    }

    if (allPaths.isEmpty()) {
      return;
    }

    // A path that is empty or differs in length from the first aborts the whole gesture before
    // display is called, so no partial gesture is sent.
    int stepCount = allPaths.get(0).size();
    for (ArrayList<PointF> currentPath : allPaths)
      if (currentPath.size() == 0 || currentPath.size() != stepCount) return;

    // All events of the gesture share this down time; currentTime then grows by 50 ms per frame,
    // so a 20-step drag spans 1000 ms of event time.
    long currentTime = SystemClock.uptimeMillis();
    final long downTime = currentTime;
    mAnnotationService.display();

    for (int stepID = 0; stepID < stepCount; ++stepID) {

      ArrayList<MotionEvent> events = new ArrayList<MotionEvent>();

      ArrayList<MotionEvent.PointerProperties> pointerProperties =
          new ArrayList<MotionEvent.PointerProperties>();
      ArrayList<MotionEvent.PointerCoords> pointerCoords =
          new ArrayList<MotionEvent.PointerCoords>();

      currentTime += EVENT_TIME_DELAY;

      for (ArrayList<PointF> currentPath : allPaths) {
        PointF point = currentPath.get(stepID);
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        // The first path becomes pointer 0 and the second pointer 1; the POINTER_DOWN and
        // POINTER_UP actions below shift this id into the index bits.
        properties.id = allPaths.indexOf(currentPath);
        properties.toolType = MotionEvent.TOOL_TYPE_FINGER;
        pointerProperties.add(properties);

        MotionEvent.PointerCoords coord = new MotionEvent.PointerCoords();
        coord.x = point.x;
        coord.y = point.y;
        // Pressure and size are fixed at 1 for every synthesized pointer.
        coord.pressure = 1;
        coord.size = 1;
        pointerCoords.add(coord);
      }

      MotionEvent.PointerProperties[] properties =
          new MotionEvent.PointerProperties[pointerProperties.size()];
      pointerProperties.toArray(properties);

      MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointerCoords.size()];
      pointerCoords.toArray(coords);

      // Pointers go down one by one: ACTION_DOWN reports one pointer, then each later pointer gets
      // ACTION_POINTER_DOWN with the index from ACTION_POINTER_INDEX_SHIFT (bit 8) up. For two
      // paths the actions are 0 and (1<<8)+5 = 261.
      if (stepID == 0) {
        for (int pointerID = 0; pointerID < allPaths.size(); ++pointerID) {

          MotionEvent event;

          // The first DOWN passes a count of 1, so only the first entry of the arrays is read even
          // though they hold every pointer.
          if (pointerID == 0)
            event =
                MotionEvent.obtain(
                    downTime,
                    currentTime,
                    MotionEvent.ACTION_DOWN,
                    1,
                    properties,
                    coords,
                    0,
                    0,
                    1,
                    1,
                    0,
                    0,
                    0,
                    0);
          else
            event =
                MotionEvent.obtain(
                    downTime,
                    currentTime,
                    (properties[pointerID].id << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                        + MotionEvent.ACTION_POINTER_DOWN,
                    allPaths.size(),
                    properties,
                    coords,
                    0,
                    0,
                    1,
                    1,
                    0,
                    0,
                    0,
                    0);

          events.add(event);
        }
      } else if (stepID < stepCount - 1) {
        // Middle frames send one MOVE carrying every pointer's position for the step; with exactly
        // two steps there are none, and the gesture is only downs followed by ups.
        MotionEvent event =
            MotionEvent.obtain(
                downTime,
                currentTime,
                MotionEvent.ACTION_MOVE,
                allPaths.size(),
                properties,
                coords,
                0,
                0,
                1,
                1,
                0,
                0,
                0,
                0);
        events.add(event);
      }
      // The last step lifts the pointers; with a single step it follows the first step's DOWN.
      if (stepID == stepCount - 1) {
        // Pointers are lifted in reverse order, so the last path's POINTER_UP goes first and
        // pointer 0 ends the gesture with ACTION_UP; for two paths the actions are (1<<8)+6 = 262
        // and then 1.
        for (int pointerID = allPaths.size() - 1; pointerID >= 0; --pointerID) {

          MotionEvent event;

          if (pointerID == 0)
            event =
                MotionEvent.obtain(
                    downTime,
                    currentTime,
                    MotionEvent.ACTION_UP,
                    1,
                    properties,
                    coords,
                    0,
                    0,
                    1,
                    1,
                    0,
                    0,
                    0,
                    0);
          else
            event =
                MotionEvent.obtain(
                    downTime,
                    currentTime,
                    (properties[pointerID].id << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                        + MotionEvent.ACTION_POINTER_UP,
                    allPaths.size(),
                    properties,
                    coords,
                    0,
                    0,
                    1,
                    1,
                    0,
                    0,
                    0,
                    0);

          events.add(event);
        }
      }

      // Events are tagged as touchscreen input only on API 12 and later.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
        for (MotionEvent motionEvent : events)
          motionEvent.setSource(InputDevice.SOURCE_TOUCHSCREEN);

      // All events of a frame are built first and then dispatched one by one, and each dispatch
      // waits for the UI thread before the next starts.
      for (MotionEvent event : events) {
        dispatchMotionEvent(targetView, event);
      }
    }

    // clear is reached only when the length checks passed, because the early returns all come
    // before display.
    mAnnotationService.clear();
  }

  /**
   * Single-pointer form of the drag: the first point is a DOWN, the last an UP and those between
   * MOVEs, 50 ms apart in event time. An empty path sends no events but still calls display and
   * clear.
   */
  private void dragPointsAlongPathsApi9(final View targetView, ArrayList<PointF> path) {

    long currentTime = SystemClock.uptimeMillis();
    final long downTime = currentTime;

    mAnnotationService.display();

    MotionEvent event;
    for (int pathID = 0; pathID < path.size(); ++pathID) {

      PointF point = path.get(pathID);

      currentTime += EVENT_TIME_DELAY;

      if (pathID == 0) {
        event =
            MotionEvent.obtain(
                downTime, currentTime, MotionEvent.ACTION_DOWN, point.x, point.y, 0);
      } else if (pathID < path.size() - 1) {
        event = MotionEvent.obtain(downTime, currentTime, MotionEvent.ACTION_MOVE, point.x, point.y, 0);
      } else {

        event = MotionEvent.obtain(downTime, currentTime, MotionEvent.ACTION_UP, point.x, point.y, 0);
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
      }
      dispatchMotionEvent(targetView, event);
    }

    mAnnotationService.clear();
  }

  /**
   * Uses the view's position on the screen rather than within its parent, so the point matches the
   * screen coordinates the gestures dispatch.
   */
  @Override
  public PointF getTopLeftOfControl(View control) {

    int[] positionOnScreen = new int[2];
    control.getLocationOnScreen(positionOnScreen);
    return new PointF(positionOnScreen[0], positionOnScreen[1]);
  }

  /**
   * Adds half the width and half the height to the on-screen origin; a 100x40 view at (10,20)
   * gives (60,40).
   */
  @Override
  public PointF getCenterOfControl(View control) {
    int[] positionOnScreen = new int[2];
    control.getLocationOnScreen(positionOnScreen);

    return new PointF(
        positionOnScreen[0] + control.getWidth() * 0.5f,
        positionOnScreen[1] + control.getHeight() * 0.5f);
  }

  /**
   * Taps once at the centre of the control, with no hold before UP and no pause after it.
   */
  @Override
  public void tap(View targetControl) {

    int[] positionOnScreen = new int[2];
    targetControl.getLocationOnScreen(positionOnScreen);

    tapAtPoint(targetControl, getCenterOfControl(targetControl));
  }

  @Override
  public void tapAtPoint(final View targetView, PointF pointOnScreen) {
    tapAtPoint(targetView, pointOnScreen, 1, 0, 0);
  }

  /**
   * Every repeat takes its own downTime when its DOWN is sent; UP takes the current clock. delay
   * is the hold before UP; interval is the pause after UP.
   */
  @Override
  public void tapAtPoint(View targetView, PointF pointOnScreen, int count, int delay, int interval) {

    // A count of zero or less sends no events but still displays and clears the annotations.
    mAnnotationService.display();

    for (int repeat = 0; repeat < count; ++repeat) {

      long currentTime = SystemClock.uptimeMillis();
      final long downTime = currentTime;

      MotionEvent event =
          MotionEvent.obtain(
              downTime, currentTime, MotionEvent.ACTION_DOWN, pointOnScreen.x, pointOnScreen.y, 0);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
      }
      dispatchMotionEvent(targetView, event);

      // Unlike the drags, the hold between DOWN and UP is a real sleep, so a delay of 500 keeps
      // the finger down for about half a second.
      sleep(delay);

      event =
          MotionEvent.obtain(
              downTime,
              SystemClock.uptimeMillis(),
              MotionEvent.ACTION_UP,
              pointOnScreen.x,
              pointOnScreen.y,
              0);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
      }
      dispatchMotionEvent(targetView, event);

      sleep(interval);
    }

    mAnnotationService.clear();
  }

  @Override
  public void dragToPoint(final View targetView, PointF start, PointF finish, int steps) {

    ArrayList<ArrayList<PointF>> allPaths = new ArrayList<ArrayList<PointF>>();
    // A straight one-finger drag from start to finish through steps points.
    allPaths.add(generatePoints(start, finish, steps));
    dragPointsAlongPaths(targetView, allPaths);
  }

  @Override
  public void dragToDisplacement(View targetView, PointF start, PointF offset, int steps) {

    // The end point is start plus offset; start (100,100) with offset (-200,5) ends at (-100,105).
    PointF finishPoint = new PointF(start.x + offset.x, start.y + offset.y);

    ArrayList<ArrayList<PointF>> allPaths = new ArrayList<ArrayList<PointF>>();
    allPaths.add(generatePoints(start, finishPoint, steps));
    dragPointsAlongPaths(targetView, allPaths);
  }

  @Override
  public void pinchAtPoint(View targetControl, PointF center, float spreadDelta, int steps) {

    // Each finger starts spreadDelta beyond its resting spot and moves in to it; center.x 200 with
    // spreadDelta 60 starts the fingers at 100 and 300 and ends them at 160 and 240.
    pinchAtPoint(
        targetControl,
        center,
        new PointF(center.x - kTwoFingerConstantWidth - spreadDelta, center.y),
        new PointF(center.x + kTwoFingerConstantWidth + spreadDelta, center.y),
        steps);
  }

  @Override
  public void pinchAtPoint(
      View targetControl, PointF center, PointF start1, PointF start2, int steps) {

    // Both fingers finish 80 px apart around center whatever their start points, and both paths
    // get the same length, so the drag's length check passes for any steps above zero.
    PointF finish1 = new PointF(center.x - kTwoFingerConstantWidth, center.y);
    PointF finish2 = new PointF(center.x + kTwoFingerConstantWidth, center.y);

    ArrayList<PointF> path1 = generatePoints(start1, finish1, steps);
    ArrayList<PointF> path2 = generatePoints(start2, finish2, steps);

    ArrayList<ArrayList<PointF>> allPaths = new ArrayList<ArrayList<PointF>>();
    allPaths.add(path1);
    allPaths.add(path2);
    dragPointsAlongPaths(targetControl, allPaths);
  }

  @Override
  public void pinchOutAtPoint(View targetControl, PointF center, float spreadDelta, int steps) {

    // Mirror of the pinch: the fingers start 40 px either side of center and move outward by
    // spreadDelta each.
    pinchOutAtPoint(
        targetControl,
        center,
        new PointF(center.x - kTwoFingerConstantWidth - spreadDelta, center.y),
        new PointF(center.x + kTwoFingerConstantWidth + spreadDelta, center.y),
        steps);
  }

  @Override
  public void pinchOutAtPoint(
      View targetControl, PointF center, PointF finish1, PointF finish2, int steps) {

    // The start points are fixed 40 px either side of center; only the finish points come from the
    // caller.
    PointF start1 = new PointF(center.x - kTwoFingerConstantWidth, center.y);
    PointF start2 = new PointF(center.x + kTwoFingerConstantWidth, center.y);

    ArrayList<PointF> path1 = generatePoints(start1, finish1, steps);
    ArrayList<PointF> path2 = generatePoints(start2, finish2, steps);

    ArrayList<ArrayList<PointF>> allPaths = new ArrayList<ArrayList<PointF>>();
    allPaths.add(path1);
    allPaths.add(path2);
    dragPointsAlongPaths(targetControl, allPaths);
  }

  /**
   * Fingers stay 80 px from the centre on opposite sides and turn together by degrees. There is
   * one frame for every 2 degrees; for example 90 degrees gives 45 frames. Under 4 degrees gives
   * fewer than 2 frames: 1 frame puts the fingers down and lifts them at the final angle, and 0
   * frames aborts through the empty-path check.
   */
  @Override
  public void twoFingerRotateAtPoint(View targetView, PointF center, float degrees) {

    // The angle is truncated before halving, so 45.9 degrees becomes 45 and then 22 frames.
    final int kFrameCount = (int) Math.abs(degrees) / 2;
    final double kAlphaFinal = Math.toRadians(degrees);

    final float radius = kTwoFingerConstantWidth * 2;

    ArrayList<PointF> path1 = new ArrayList<PointF>();
    ArrayList<PointF> path2 = new ArrayList<PointF>();

    for (int i = 0; i < kFrameCount; ++i) {
      // The last frame is pinned to the exact final angle, while the others use i/kFrameCount of
      // it; with 90 degrees and 45 frames, frame 44 would be 88 degrees but is set to 90.
      double angle = (i == kFrameCount - 1 ? kAlphaFinal : i / (double) kFrameCount * kAlphaFinal);

      // Finger 1 sits at the angle measured from the positive x axis, and finger 2 is its
      // reflection through center. Because screen y grows downward, positive angles turn the
      // fingers clockwise on screen.
      PointF trajectory1 =
          new PointF((float) (radius * Math.cos(angle)), (float) (radius * Math.sin(angle)));

      PointF trajectory2 = new PointF(-trajectory1.x, -trajectory1.y);

      PointF point1 = new PointF(center.x + trajectory1.x, center.y + trajectory1.y);

      PointF point2 = new PointF(center.x + trajectory2.x, center.y + trajectory2.y);

      path1.add(point1);
      path2.add(point2);
    }

    ArrayList<ArrayList<PointF>> allPaths = new ArrayList<ArrayList<PointF>>();
    allPaths.add(path1);
    allPaths.add(path2);

    dragPointsAlongPaths(targetView, allPaths);
  }

  @Override
  public void swipe(View targetView, SwipeDirection direction) {

    int[] positionOnScreen = new int[2];
    targetView.getLocationOnScreen(positionOnScreen);

    // Swipes start at the view's centre and run 20 steps, moving 200 px in the chosen direction
    // with a 5 px shift on the other axis. Any other direction gives a zero offset, so the drag
    // stays in place.
    PointF start = getCenterOfControl(targetView);

    PointF offset;
    switch (direction) {
        case Left:
            offset = new PointF(-200, 5);
            break;
        case Right:
            offset = new PointF(200, 5);
            break;
        case Up:
            offset = new PointF(5,-200);
            break;
      case Down:
        offset = new PointF(5,200);
        break;
      default:
        offset = new PointF(0,0);
        break;
    }

    dragToDisplacement(targetView, start, offset, 20);
  }
}
