package com.fenrato.testing.api.automation;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.SystemUtils;
import com.fenrato.testing.ThreadUtils;
import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.UnsupportedControlException;
import com.fenrato.testing.api.query.Query;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Selects items in list views, spinners and expandable lists, by clicking the row or by setting
 * the position.
 */
class SelectAutomationImpl implements SelectAutomation {
	private static final boolean LOCAL_LOGD = false;
	private static final String TAG = "TestStudioApi.SelectAutomation";

	private static void logw(String message) {
		Log.w(TAG, message);
	}

	private final DependencyProvider mDependencyProvider;

	SelectAutomationImpl(DependencyProvider dependencyProvider) {
		mDependencyProvider = dependencyProvider;
	}
	
	/**
	 * Set the selection of the control targeted by query to the given index
	 * position.
	 * 
	 * @param query
	 *            The query targeting the AdapterView. May not be
	 *            <code>null</code>.
	 * @param position
	 *            The index of the ListView's or Spinner's Adapter to select; if
	 *            the index is out of bounds for a Spinner's adapter an
	 *            IndexOutOfBoundsException will be thrown.
	 * @throws ControlNotFoundException
	 *             Thrown if no control on the device could be found that
	 *             matches the query.
	 * @throws UnsupportedControlException
	 *             Thrown if the control targeted by the query is not a control
	 *             that can be set by list or spinner position.
	 * 
	 */
	@Override
	public void setSelection(Query query, int position)
			throws ControlNotFoundException, UnsupportedControlException {

		View unwrapped = query.evaluateQuery();
		if (unwrapped == null) {
			throw new ControlNotFoundException(
					"Target query does not evaluate to a control", query);
		}

		if (unwrapped instanceof AdapterView<?>) {
			final AdapterView<?> target = (AdapterView<?>) unwrapped;
			ThreadUtils threadUtils = mDependencyProvider
					.getSingleton(ThreadUtils.class);
			if (threadUtils.executingOnUIThread()) {
				// This only logs and still goes on; the list path below waits for the UI thread,
				// which it would then block.
				logw("setSelection should only be called from a background thread");
			}
			try {
				setSelectionInternal(target, position);
			} catch (UnsupportedControlException e) {
				// Rethrown with a message and the query attached, since the inner exception
				// carries neither.
				throw new UnsupportedControlException(
						"Target control does not support setting selection",
						query);
			}
		} else {
			throw new UnsupportedControlException(
					"Target control does not support setting selection", query);
		}
	}

	private void setSelectionInternal(AdapterView<?> target, int position)
			throws UnsupportedControlException {
		if (target instanceof AbsListView) {
			// list views must scroll to the target position
			// and then click the target view to change selection/checked state
			setSelectionInListView((AbsListView) target, position);
		} else if (target instanceof AbsSpinner) {
			// Spinners set selection position.
			setSelectionInSpinner((AbsSpinner) target, position);
		} else {
			throw new UnsupportedControlException(null, null);
		}

	}

	private void setSelectionInListView(final AbsListView target,
			final int position) {
		int count = target.getCount();
		// Valid positions are 0 to count-1, as for a Spinner; no other row can ever be found.
		if (position < 0 || position >= count) {
			throw new IndexOutOfBoundsException(
					String.format(
							"%d  out of bounds for ListView with %d items",
							position, count));
		}

		ThreadUtils threadUtils = mDependencyProvider
				.getSingleton(ThreadUtils.class);

		// The list is scrolled and read on the UI thread.
		threadUtils.postSync(target.getHandler(), new Runnable() {
			@Override
			public void run() {
				// Scrolls only when the position is off screen; rows already visible can be clicked
				// directly.
				if (position < target.getFirstVisiblePosition()) {
					target.smoothScrollToPosition(position);
				} else if (position > target.getLastVisiblePosition()) {
					target.smoothScrollToPosition(position);
				}
			}
		});

		// Polls every 100 ms until the row's view exists after scrolling.
		while (true) {
			final AtomicReference<View> found = new AtomicReference<View>();
			threadUtils.postSync(target.getHandler(), new Runnable() {
				@Override
				public void run() {
					found.set(findTargetItem(target, position));
				}
			});
			final View clickTarget = found.get();
			if (clickTarget == null) {
				try {
					threadUtils.sleep(100);
				} catch (InterruptedException e) {
					// The interrupt ends the wait and is kept for the caller.
					Thread.currentThread().interrupt();
					return;
				}
			} else {

				// The item id is read before posting so that performItemClick gets the same id as
				// the adapter gives for this position.
				final long itemId = target.getItemIdAtPosition(position);
				threadUtils.postSync(target.getHandler(), new Runnable() {
					@Override
					public void run() {
						target.performItemClick(clickTarget, position, itemId);
					}
				});

				break;
			}
		}
	}

	private void setSelectionInSpinner(final AbsSpinner target,
			final int position) {
		
		int count = target.getCount();
		// Valid positions are 0 to count-1; an empty spinner rejects every position.
		if (position < 0 || position >= count) {
			throw new IndexOutOfBoundsException(
					String.format(
							"%d  out of bounds for Spinner with %d items",
							position, count));
		}

		ThreadUtils threadUtils = mDependencyProvider
				.getSingleton(ThreadUtils.class);
		threadUtils.postSync(target.getHandler(), new Runnable() {

			@Override
			public void run() {
				target.setSelection(position);
			}
		});

	}

	/**
	 * Returns the child view currently showing the adapter position, or null if that row is not on
	 * screen.
	 */
	private View findTargetItem(AdapterView<?> target, int position) {

		View result = null;

		int count = target.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = target.getChildAt(i);
			int p = target.getPositionForView(child);
			if (p == position) {
				result = child;
				break;
			}
		}

		return result;
	}

	@Override
	public void setSelection(Query query, final int groupPosition,
			final int childPosition) throws ControlNotFoundException,
			UnsupportedControlException {

		View unwrapped = query.evaluateQuery();
		if (unwrapped == null) {
			throw new ControlNotFoundException(
					"Control not found for query: " + query.toString(), query);
		}

		if (!(unwrapped instanceof ExpandableListView)) {
			throw new UnsupportedControlException(
					"Control does not support setting group and row: "
							+ query.toString(), query);
		}

		final ExpandableListView expandableListView = (ExpandableListView) unwrapped;
		ExpandableListAdapter adapter = expandableListView
				.getExpandableListAdapter();
		if (adapter == null) {
			throw new UnsupportedControlException("Control has no content: "
					+ query.toString(), query);
		}

		// bounds check group and row positions
		if (groupPosition < 0 || groupPosition >= adapter.getGroupCount()) {
			throw new IndexOutOfBoundsException(String.format(
					"Group position %d out of bounds", groupPosition));
		}
		if (childPosition < 0
				|| childPosition >= adapter.getChildrenCount(groupPosition)) {
			throw new IndexOutOfBoundsException(String.format("Child position %d out of bounds for group %d",
					childPosition, groupPosition));
		}

		ThreadUtils threadUtils = mDependencyProvider
				.getSingleton(ThreadUtils.class);
		// Bounds are already checked, so the selection step itself runs on the UI thread.
		if (threadUtils.executingOnUIThread()) {
			setExpandableListSelection(expandableListView, groupPosition,
					childPosition);
		} else {
			threadUtils.postSync(expandableListView.getHandler(),
					new Runnable() {

						@Override
						public void run() {

							setExpandableListSelection(expandableListView,
									groupPosition, childPosition);
						}

					});
		}
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void setExpandableListSelection(ExpandableListView expandableListView,
			int groupPosition, int childPosition) {

		SystemUtils systemUtils = mDependencyProvider
				.getSingleton(SystemUtils.class);

		if (!expandableListView.isGroupExpanded(groupPosition)) {
			logd("Expanding group " + groupPosition);
			// The animated expandGroup overload is available from Ice Cream Sandwich on.
			if (systemUtils.getAPILevel() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				expandableListView.expandGroup(groupPosition, true);
			} else {
				expandableListView.expandGroup(groupPosition);
			}
		}

		logd(String.format("Setting selected child to %d, %d", groupPosition, childPosition));

		int flatPosition = findExpandoListItemPosition(expandableListView,
				groupPosition, childPosition);
		logd("flatPosition: " + flatPosition);

		ExpandableListAdapter adapter = expandableListView
				.getExpandableListAdapter();

		long itemId = adapter.getChildId(groupPosition, childPosition);
		logd("itemId: " + itemId);

		View itemView = findTargetItem(expandableListView, flatPosition);
		if (itemView == null) {
			// The flat row is not on screen yet: the list scrolls to it and is laid out again, so
			// the row's view exists.
			expandableListView.setSelection(flatPosition);
			expandableListView.measure(
					View.MeasureSpec.makeMeasureSpec(expandableListView.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(expandableListView.getHeight(), View.MeasureSpec.EXACTLY));
			expandableListView.layout(expandableListView.getLeft(), expandableListView.getTop(),
					expandableListView.getRight(), expandableListView.getBottom());
			itemView = findTargetItem(expandableListView, flatPosition);
		}
		logd("itemView: " + itemView);

		expandableListView.performItemClick(itemView, flatPosition, itemId);
	}

	/**
	 * Turns a group and child position into the flat list position. With 1 header, group 0
	 * expanded with 3 children, and target group 1, child 2, the result is 1+(1+3)+1+2 = 8.
	 */
	private int findExpandoListItemPosition(ExpandableListView anExpandoList,
			int groupPosition, int rowPosition) {
		// Header views come before the first group in the flat position space.
		int result = anExpandoList.getHeaderViewsCount();

		ExpandableListAdapter adapter = anExpandoList
				.getExpandableListAdapter();
		// iterate groups
		for (int i = 0; i < groupPosition; i++) {
			// add one each for group row
			result++;

			boolean isExpanded = anExpandoList.isGroupExpanded(i);
			if (isExpanded) {
				// add all the children rows
				int rowCount = adapter.getChildrenCount(i);
				result += rowCount;
			}
		}

		// add one for the target group's own row
		result++;

		// add the child row index
		result += rowPosition;

		return result;
	}

	private static void logd(String message) {
		if (!LOCAL_LOGD) {
			return;
		}
		Log.d(TAG, message);
	}

}
