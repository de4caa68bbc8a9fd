package com.fenrato.testing.api.automation;

import android.os.Handler;
import android.view.View;
import android.widget.Checkable;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.ThreadUtils;
import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.UnsupportedControlException;
import com.fenrato.testing.api.query.Query;

/**
 * The Android implementation of ToggleAutomation.
 * 
 */
class ToggleAutomationImpl implements ToggleAutomation {
	private final DependencyProvider mDependencyProvider;

	ToggleAutomationImpl(DependencyProvider dependencyProvider) {
		mDependencyProvider = dependencyProvider;
	}

	/**
	 * Sets a target control's checked status to the given state
	 * 
	 * @param query
	 *            The query to target the control to toggle or check. Cannot be
	 *            <code>null</code> nor empty.
	 * @param checked
	 *            <code>True</code> if the control is to be checked.
	 *            <code>False</code> if the control is to be unchecked.
	 * @throws com.fenrato.testing.api.ControlNotFoundException
	 *             if a control cannot be found that matches the query
	 * @throws com.fenrato.testing.api.UnsupportedControlException
	 *             if the target control does not support checked state
	 */
	@Override
	public void setChecked(Query query, final boolean checked) throws ControlNotFoundException, UnsupportedControlException {


    	View unwrapped = query.evaluateQuery();
    	if (unwrapped == null) {
    		throw new ControlNotFoundException("Query does not resolve to any control", query);
    	}
    	
        if (!(unwrapped instanceof Checkable)) {
            throw new UnsupportedControlException("Target control does not support toggle", query);
        }
        final Checkable target = (Checkable)unwrapped;

        ThreadUtils threadUtils = mDependencyProvider.getSingleton(ThreadUtils.class);
        // On the UI thread the change is applied at once.
        if (threadUtils.executingOnUIThread()) {
            target.setChecked(checked);
        } else {
            Handler targetHandler = unwrapped.getHandler();
            if (targetHandler != null) {
                // Posted without waiting, so the checked state may not have changed yet when this
                // method returns. A null handler skips the change silently.
                targetHandler.post(new Runnable() {
					@Override
					public void run() {
			            target.setChecked(checked);
					}
				});
            }
        }
	}
}
