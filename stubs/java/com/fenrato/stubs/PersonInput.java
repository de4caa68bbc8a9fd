/*
 * Stand-in for a person using the app under test: touches (a finger down, its moves and up, or two
 * fingers) and key presses, dispatched to the app's focused window as the device delivers them,
 * with a finger's pace between the events.
 */
package com.fenrato.stubs;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public final class PersonInput {
    /** Time between two events of one gesture. */
    private static final long EVENT_INTERVAL_MS = 20;
    /** Time a person takes between two gestures or key presses. */
    private static final long PAUSE_MS = 300;

    private PersonInput() {
    }

    /**
     * Where the centre of a view is on the screen, plus an offset.
     */
    public static float[] centreOf(View view, float dx, float dy) throws Exception {
        return ExecutionAgent.onMainThread(() -> {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            return new float[] {location[0] + view.getWidth() / 2f + dx, location[1] + view.getHeight() / 2f + dy};
        });
    }

    public static void tap(View view) throws Exception {
        float[] at = centreOf(view, 0, 0);
        drag(at, at, 0);
    }

    /**
     * One finger down at from, moving in steps to to, then up.
     */
    public static void drag(float[] from, float[] to, int steps) throws Exception {
        long downTime = SystemClock.uptimeMillis();
        touch(downTime, MotionEvent.ACTION_DOWN, from);
        for (int step = 1; step <= steps; step++) {
            float progress = step / (float) steps;
            touch(downTime, MotionEvent.ACTION_MOVE, new float[] {
                    from[0] + (to[0] - from[0]) * progress, from[1] + (to[1] - from[1]) * progress});
        }
        touch(downTime, MotionEvent.ACTION_UP, to);
        Thread.sleep(PAUSE_MS);
    }

    /**
     * Two fingers on either side of centre, moving from gap apart to endGap apart, in steps.
     */
    public static void pinch(float[] centre, float gap, float endGap, int steps) throws Exception {
        long downTime = SystemClock.uptimeMillis();
        touch(downTime, MotionEvent.ACTION_DOWN, fingers(centre, gap, 1));
        touch(downTime, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), fingers(centre, gap, 2));
        for (int step = 1; step <= steps; step++) {
            touch(downTime, MotionEvent.ACTION_MOVE, fingers(centre, gap + (endGap - gap) * step / steps, 2));
        }
        touch(downTime, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), fingers(centre, endGap, 2));
        touch(downTime, MotionEvent.ACTION_UP, fingers(centre, endGap, 1));
        Thread.sleep(PAUSE_MS);
    }

    private static float[] fingers(float[] centre, float gap, int count) {
        float[] points = {centre[0] - gap / 2, centre[1], centre[0] + gap / 2, centre[1]};
        float[] used = new float[count * 2];
        System.arraycopy(points, 0, used, 0, used.length);
        return used;
    }

    /**
     * One motion event; points holds x and y of each finger in turn.
     */
    private static void touch(long downTime, int action, float[] points) throws Exception {
        int count = points.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[2 * i];
            coords[i].y = points[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        ShadowInputDispatcher.dispatch(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count,
                properties, coords, 0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0));
        Thread.sleep(EVENT_INTERVAL_MS);
    }

    /**
     * A key pressed and released, as on a hardware keyboard.
     */
    public static void pressKey(int keyCode) throws Exception {
        long downTime = SystemClock.uptimeMillis();
        ShadowInputDispatcher.dispatch(new KeyEvent(downTime, downTime, KeyEvent.ACTION_DOWN, keyCode, 0));
        Thread.sleep(EVENT_INTERVAL_MS);
        ShadowInputDispatcher.dispatch(new KeyEvent(downTime, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keyCode, 0));
        Thread.sleep(PAUSE_MS);
    }
}
