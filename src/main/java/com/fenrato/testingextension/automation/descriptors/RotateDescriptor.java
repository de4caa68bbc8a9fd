/*
 * Performs a two-finger rotation on the control a query finds, as the "android.rotate" command.
 * initWithJsonCoder fills the pivot point and angle from JSON. performOperation resolves the
 * control, turns the pivot into screen coordinates and hands it to GestureAutomation. The callback
 * then gets a success result, or a failure carrying the exception message. Below API level 14 it
 * reports failure without evaluating the query.
 */
package com.fenrato.testingextension.automation.descriptors;

import android.graphics.PointF;
import android.os.Build;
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

@HandlesCommand(value = "android.rotate", requiredParams = {"query", "angleInDegrees"})
public class RotateDescriptor extends QueryDescriptor {

	private static final String TAG = "TestStudioExtension";
	private static final boolean LOCAL_LOGD = true;
	private static void logd(String msg) {
		if (LOCAL_LOGD) {
			Log.d(TAG, Thread.currentThread().getId() + ": " + msg);
		}
	}
	
	private static int DEFAULT_STEP_COUNT = 3;

	private static final String kPOINT = "point";
	private static final String kANGLE_IN_DEGREES = "angleInDegrees";
	
	// Pivot as decoded: on each axis, a value below zero means the control's center, otherwise an
	// offset from the control's top-left corner.
	private PointF centerPoint;
	private float angleInDegrees;
	
	public RotateDescriptor(DependencyProvider dependencyProvider) {
		super(dependencyProvider);
	}

	@Override
	protected void performOperation(Query query, Descriptor.Callback callback) {
		// Multi-touch playback needs API 14 (ICE_CREAM_SANDWICH) or later, so older devices get a
		// failed result at once.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			String errorMsg = "Multi-touch gesture playback not supported on API " + Build.VERSION.SDK_INT;
			logd(errorMsg);
			callback.reportResult(new Result(false, errorMsg));
			return;
		}
		try {
			View control = query.evaluateQuery();
			// A null control is turned into ControlNotFoundException so it reaches the same
			// failure path as the catch below.
			if (control == null) {
				logd("Query did not evaluate to a control");
				throw new ControlNotFoundException("Unable to pinch control -- could not be found", query);
			} else {
				GestureAutomation gesture = mDependencyProvider.getSingleton(GestureAutomation.class);
				PointF controlCenter = gesture.getCenterOfControl(control);
				PointF controlOrigin = gesture.getTopLeftOfControl(control);
				
				//Giving a negative value for any of the x/y coordinates will set it to the center value, if the specified value is greater than or equal to zero it will
				//be treated as an offset from the control's top-left corner.
				PointF offsetPoint = new PointF(centerPoint.x < 0 ? controlCenter.x : centerPoint.x + controlOrigin.x, centerPoint.y < 0 ? controlCenter.y : centerPoint.y + controlOrigin.y);
				// Example: pivot (-1, 20) on a control with top-left (100, 300) and center (150,
				// 340) gives (150, 320). The computed screen point replaces centerPoint here, so a
				// later encode writes that absolute point rather than the decoded value.
				this.centerPoint = offsetPoint;
				gesture.twoFingerRotateAtPoint(control, offsetPoint, angleInDegrees);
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
		this.centerPoint = decoder.decodePointForKey(kPOINT);
		// An absent angle decodes as 0 degrees, and the double is narrowed to float.
		this.angleInDegrees = (float) decoder.decodeDoubleForKey(kANGLE_IN_DEGREES, 0.0);
	}
	
	@Override
	public void encodeWithJsonCoder(JSONCoder encoder) {
		super.encodeWithJsonCoder(encoder);
		encoder.encode(kPOINT, this.centerPoint);
		encoder.encode(kANGLE_IN_DEGREES, this.angleInDegrees);
	}
}
