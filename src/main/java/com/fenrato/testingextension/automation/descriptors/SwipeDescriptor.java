/*
 * Swipes a control found by a query in one direction, as "android.swipe". The direction travels in
 * JSON as the ordinal of GestureAutomation.SwipeDirection. performOperation resolves the control
 * and calls GestureAutomation.swipe, reporting success or a failure with the exception message.
 */
package com.fenrato.testingextension.automation.descriptors;

import android.util.Log;
import android.view.View;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.automation.GestureAutomation;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.automation.Descriptor;
import com.fenrato.testingextension.automation.QueryDescriptor;

@HandlesCommand(value = "android.swipe", requiredParams = {"query", "direction"})
public class SwipeDescriptor extends QueryDescriptor {

	private static final boolean LOCAL_LOGD = true;
	private static void logd(String msg) {
		if (LOCAL_LOGD) {
			Log.d(TAG, Thread.currentThread().getId() + ": " + msg);
		}
	}
	
	private static int DEFAULT_STEP_COUNT = 3;

	private static final String kDIRECTION = "direction";
	private static final String TAG = "TestStudioExtension";
	
	// Set only by initWithJsonCoder, and read as is by performOperation and encodeWithJsonCoder.
	private GestureAutomation.SwipeDirection swipeDirection;
	
	public SwipeDescriptor(DependencyProvider dependencyProvider) {
		super(dependencyProvider);
	}

	@Override
	protected void performOperation(Query query, Descriptor.Callback callback) {
		try {
			View control = query.evaluateQuery();
			// A null result is turned into ControlNotFoundException so it shares the catch below.
			if (control == null) {
				logd("Query did not evaluate to a control");
				throw new ControlNotFoundException("Unable to swipe control -- could not be found", query);
			}
			else {
				GestureAutomation gesture = mDependencyProvider.getSingleton(GestureAutomation.class);
				gesture.swipe(control, swipeDirection);
				callback.reportResult(Result.SuccessfulResult());
			}
		}
		catch (ControlNotFoundException e) {
			callback.reportResult(new Result(false, e.getMessage()));
		}
	}
	
	@Override
	public void initWithJsonCoder(JSONCoder decoder) {
		super.initWithJsonCoder(decoder);
		int swipeDirectionCode = decoder.decodeIntForKey(kDIRECTION, 0);
		// The code indexes values() directly. A missing key gives 0, the first constant, and a
		// code outside the enum's range throws ArrayIndexOutOfBoundsException here. Reordering
		// SwipeDirection's constants changes what stored codes mean.
		this.swipeDirection = GestureAutomation.SwipeDirection.values()[swipeDirectionCode];
	}
	
	@Override
	public void encodeWithJsonCoder(JSONCoder encoder) {
		super.encodeWithJsonCoder(encoder);
		// Writes the ordinal, matching the lookup in initWithJsonCoder.
		encoder.encode(kDIRECTION, this.swipeDirection.ordinal());
	}
}
