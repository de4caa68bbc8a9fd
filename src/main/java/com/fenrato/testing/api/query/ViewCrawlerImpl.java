package com.fenrato.testing.api.query;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewCrawlerImpl implements ViewCrawler {
	private static final String TAG = "TestStudioApi";
	private static final boolean LOCAL_LOGD = true;

	private final View mRootView;

	View mCurrentView;

	public static ViewCrawler createWithRoot(View rootView) {
		return new ViewCrawlerImpl(rootView);
	}

	private ViewCrawlerImpl(View rootView) {
		mRootView = rootView;
		mCurrentView = mRootView;
	}

	@Override
	public View getCurrentView() {
		return mCurrentView;
	}

	@Override
	public View getRoot() {
		return mRootView;
	}

	@Override
	public ViewCrawler up() {
		// Returns a crawler rooted at the parent, or null when the parent is not a View, as at the
		// top of the hierarchy.
		if ( mCurrentView.getParent() instanceof View ) {
			return new ViewCrawlerImpl( (View)(mCurrentView.getParent()) );
		} else {
			return null;
		}
	}

	@Override
	public View next() {
		// If it's a ViewGroup and it's not empty, then return the child
		if ((mCurrentView instanceof ViewGroup) && ((ViewGroup) mCurrentView).getChildCount() > 0) {
			mCurrentView = ((ViewGroup) mCurrentView).getChildAt(0);
			return mCurrentView;
		}

		// Otherwise walk up the tree looking for the next sibling
		View current = mCurrentView;
		ViewParent currentParent = current.getParent();

		// The climb stops at the root, so siblings of the root or its ancestors are never visited;
		// null marks the end of the walk.
		while (mRootView != current) {
			if (currentParent instanceof ViewGroup) {
				ViewGroup parentViewGroup = ((ViewGroup) currentParent);
				// Find the position of the current view within its parent
				int i;
				for (i = 0; i < parentViewGroup.getChildCount() && parentViewGroup.getChildAt(i) != current; i++) {}

				// The child was not in the parent
				if (i >= parentViewGroup.getChildCount()) {
					Log.e(TAG, "Current view is not a child of its parent?");
					return null;
				}

				// Moves to the next sibling; when the last child is reached, climbs a level and
				// retries from the parent.
				if (++i < parentViewGroup.getChildCount()) {
					mCurrentView = parentViewGroup.getChildAt(i);
					return mCurrentView;
				}

				// No siblings, so look for a niece
				current = parentViewGroup;
				currentParent = current.getParent();
			}
			else {
				Log.d(TAG, "Parent of current view was not a ViewGroup");
				return null;
			}
		}

		return null;
	}
}
