/*
 * Draws touch points as blue circles and one red rectangle outline over an activity; updatePointer
 * and updateRect set the state, and it is painted on invalidate. Unused pointer slots hold (-1,
 * -1). A 100 ms polling loop reads the activity's private mStopped field by reflection and clears
 * the view once the activity stops, and any touch on the view clears it too. clear resets all
 * state, ends polling and notifies a ClearCallback, which the owner uses to detach the view.
 */
package com.fenrato.testing.annotations;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class AnnotationView extends LinearLayout
{
	/**
	 * Number of touch-point slots; an id passed to updatePointer must be below it.
	 */
	public static int MAX_POINTERS = 5;

	private PointF[] pointerLocations = new PointF[MAX_POINTERS];
	private RectF highlighterRect = null;
	private Paint pointerPaint;
	private Paint rectPaint;
	private Activity mActivity;
	private boolean continueChecking = true;
	private ClearCallback clearCallback;

	public AnnotationView(Activity activity) {
		// The view is built on the application context, while the activity is kept for its window,
		// display metrics and stopped state.
		super(activity.getApplicationContext());
		mActivity = activity;
		// Alpha 1 of 255 leaves the background almost invisible but not fully transparent.
		setBackgroundColor(Color.argb(1, 0, 0, 0));

		for (int i = 0; i < MAX_POINTERS; i++)
		{
			pointerLocations[i] = new PointF(-1, -1);
		}

		pointerPaint = new Paint();
		pointerPaint.setColor(Color.BLUE);

		rectPaint = new Paint();
		rectPaint.setColor(Color.RED);
		rectPaint.setStyle(Paint.Style.STROKE);
		rectPaint.setStrokeWidth(3);

		// Bound to the constructing thread's looper, so each check runs on that thread.
		final Handler handler = new Handler();

		// -- Start checking whether the activity is stopped
		handler.postDelayed(checker, 100);

		// -- Detect any touch on the view and clear it
		this.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				clear();
				// Returning false leaves the touch unconsumed after the overlay is cleared.
				return false;
			}
		});
	}

	/**
	 * Each run reposts itself 100 ms later until clear sets continueChecking to false. The stopped
	 * check comes first, so a clear it triggers also ends the loop on that same pass.
	 */
	private Runnable checker = new Runnable() {
		@Override
		public void run() {
			if (activityStopped()) {
				clear();
			}
			if (!continueChecking) {
				return;
			} else {
				new Handler().postDelayed(checker, 100);
			}
		}
	};

	/**
	 * Any reflection failure counts as not stopped, and the overlay then stays until it is touched
	 * or cleared.
	 */
	private boolean activityStopped() {
		try {
			Field f = Activity.class.getDeclaredField("mStopped");
			f.setAccessible(true);
			return f.getBoolean(mActivity);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void onDraw (Canvas canvas)
	{
		for (int i = 0; i < MAX_POINTERS; i++)
		{
			// Negative coordinates mark an unused slot.
			if (pointerLocations[i].x >= 0 && pointerLocations[i].y >= 0)
			{
				canvas.drawCircle(pointerLocations[i].x, pointerLocations[i].y, 15, pointerPaint);
			}
		}

		if (highlighterRect != null)
		{
			canvas.drawRect(highlighterRect, rectPaint);
		}
	}

	public void updatePointer(int id, float x, float y)
	{
		pointerLocations[id].set(x, y);
	}

	public void updateRect(RectF rect)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float top = rect.top;
		// A rectangle starting at the very top is moved down to the visible frame top. Example:
		// (0, 0, 200, 300) with a frame top of 60 becomes (0, 60, 200, 300). A bottom of 0 or less
		// keeps top 0.
		if (top == 0  && rect.bottom > 0)
		{
			top = getStatusBarHeight();
		}
		highlighterRect = new RectF(rect.left, top, rect.right, rect.bottom);
	}

	public int getStatusBarHeight() {
		Rect rect = new Rect();
		Window win = mActivity.getWindow();
		win.getDecorView().getWindowVisibleDisplayFrame(rect);
		// Top of the window's visible display frame, below any status bar that is shown.
		return rect.top;
	}

	public void clear()
	{
		for (int i = 0; i < MAX_POINTERS; i++)
		{
			pointerLocations[i] = new PointF(-1, -1);
		}

		highlighterRect = null;
		continueChecking = false;
		invalidate();
		// The callback runs last, after state is reset and a redraw requested.
		if (clearCallback != null) clearCallback.onAnnotationViewCleared(this);
	}

	public Activity getActivity() {
		return mActivity;
	}

	public void setClearCallback(ClearCallback clearCallback) {
		this.clearCallback = clearCallback;
	}

	public interface ClearCallback {
		public void onAnnotationViewCleared(AnnotationView view);
	}
}
