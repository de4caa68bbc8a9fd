/*
 * Shows highlights in a translucent, non-focusable overlay window added to the activity that the
 * ActivityWatcher reports as current. showAnnotationWindow builds a fresh AnnotationView on the UI
 * thread each time and clears any previous one. highlightRect and highlightMotionEvent then write
 * into the shared mAnnotationView field. The view's clear callback removes it from the window
 * manager, whether the clear came from clear(), a touch on the view, or the view seeing its
 * activity stopped. An activity change only drops the field reference, on the new activity's UI
 * thread.
 */
package com.fenrato.testing.annotations;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.ActivityChangeListener;
import com.fenrato.testing.api.ActivityWatcher;

class AnnotationServiceImpl implements AnnotationService
{
	private AnnotationView mAnnotationView;
	private DependencyProvider mDependencyProvider;
	private ActivityWatcher mActivityWatcher;
	
	/**
	 * Detaches the cleared view from the window manager of the activity it was built for; any
	 * exception from the removal is logged and swallowed, so clearing never fails the caller.
	 */
	private AnnotationView.ClearCallback clearCallback = new AnnotationView.ClearCallback() {
		@Override
		public void onAnnotationViewCleared(final AnnotationView annotationView) {
			try {
				final Activity activity = annotationView.getActivity();
				WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
	            wm.removeView(annotationView);
			} catch (Exception e) {
				Log.i("TestStudioApi", "onAnnotationViewCleared error " + e);
			}
		}
	};
	
	
	
	public AnnotationServiceImpl(DependencyProvider dependencyProvider) {
		mDependencyProvider = dependencyProvider;
		mActivityWatcher = dependencyProvider.getSingleton(ActivityWatcher.class);
		// When the watcher reports a new activity, the overlay reference is dropped, so
		// highlightMotionEvent does nothing until display or highlightRect builds a new overlay.
		mActivityWatcher.addListener(new ActivityChangeListener() {
			@Override
			public void onActivityChange(ActivityWatcher watcher, final Activity a) {
				if (null != mAnnotationView) {
					a.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mAnnotationView = null;
						}
					});
				}
			}
		});

	}

	@Override
	public void highlightRect(final android.graphics.RectF rect) {
		// Both calls post to the UI thread in order, so the new view exists before the rectangle
		// is set on it. With no current activity nothing is shown, as in clear.
		final Activity activity = mActivityWatcher.getCurrentActivity();
		if (null == activity) {
			return;
		}
		showAnnotationWindow(activity);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAnnotationView.updateRect(rect);
				mAnnotationView.invalidate();
			}
		});
	}

	@Override
	public void highlightMotionEvent(final MotionEvent m) {
		// Touch points go only onto an overlay that already exists; this method never creates one.
		if (null == mAnnotationView)
		{
			return;
		}
		
		// Every slot is written. Slots past the event's pointer count get (-1, -1), which onDraw
		// skips, so a lifted finger disappears. Example: a 2-pointer event fills slots 0 and 1 and
		// blanks 2 to 4; pointers beyond MAX_POINTERS are not drawn.
		for (int i = 0; i < AnnotationView.MAX_POINTERS; i++)
		{
			if (i < m.getPointerCount())
			{
				MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
				m.getPointerCoords(i, coords);
				mAnnotationView.updatePointer(i, coords.x, coords.y);
			}
			else
			{
				mAnnotationView.updatePointer(i, -1, -1);
			}
		}
		mAnnotationView.invalidate();
	}

	@Override
	public void display() {
		// A null current activity is passed through, and showAnnotationWindow then does nothing.
		showAnnotationWindow(mActivityWatcher.getCurrentActivity());
	}

	@Override
	public void clear()
	{
		// The clear runs on the UI thread, and AnnotationView.clear fires clearCallback, which
		// removes the window before the reference is dropped.
		if (null != mActivityWatcher.getCurrentActivity())
		{
			mActivityWatcher.getCurrentActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mAnnotationView != null)
					{
						mAnnotationView.clear();
						mAnnotationView = null;
					}
				}
			});
		}
	}

	private void showAnnotationWindow(final Activity activity) {
		// With no current activity there is no window to show the overlay in.
		if (null == activity) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Clearing the old overlay first removes its window through clearCallback before
				// the new one is added.
				if (mAnnotationView != null) {
					mAnnotationView.clear();
				}
				mAnnotationView = new AnnotationView(activity);
				mAnnotationView.setClearCallback(clearCallback);
				WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
				// TYPE_APPLICATION ties the overlay to the activity's window, FLAG_NOT_FOCUSABLE
				// leaves key input with the activity, and TRANSLUCENT lets the app show through.
				WindowManager.LayoutParams p = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					, PixelFormat.TRANSLUCENT);

				wm.addView(mAnnotationView, p);
			}
		});
	}
}
