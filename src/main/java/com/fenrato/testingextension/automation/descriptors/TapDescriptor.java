/*
 * Taps a control found by a query, as "android.tap". performOperation scrolls the control into
 * view and works out a tap point from tapType and tapLocation. It then asks GestureAutomation to
 * tap with the stored count and delays, and any exception becomes a failed result.
 * initWithJsonCoder fills every field, with defaults for missing keys. encodeWithJsonCoder always
 * writes tapType, but writes the other values only for Auto and only when they rise above the
 * defaults.
 */
package com.fenrato.testingextension.automation.descriptors;

import android.graphics.PointF;
import android.util.Log;
import android.view.View;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.automation.GestureAutomation;
import com.fenrato.testing.api.automation.ScrollAutomation;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.automation.Descriptor;
import com.fenrato.testingextension.automation.QueryDescriptor;

@HandlesCommand(value = "android.tap", requiredParams = {"query"})
public class TapDescriptor extends QueryDescriptor {

	private static final boolean LOG_D = true;
	private static final String TAG = "TestStudioExtension";
	private static void logd(String msg) {
		if (LOG_D) {
			Log.d(TAG, msg);
		}
	}
	
	// Sent as its ordinal, so the order of constants is part of the JSON format. Auto is ordinal
	// 5.
	enum TapType {
		Center,
		AtLocation,
		CenterLeft,
		CenterRight,
		TapAndHold,
		Auto
	}

	private static int DEFAULT_TAP_COUNT = 1;
	private static int DEFAULT_TAP_DOWN_DELAY = 10;
	private static int DEFAULT_TAP_UP_DELAY = 100;
	
	private static final String kTAP_TYPE = "tapType";
	private static final String kPOINT = "point";
	private static final String kTAP_COUNT = "tapCount";
	private static final String kTAP_DOWN_DELAY = "tapDownDelay";
	private static final String kTAP_UP_DELAY = "tapUpDelay";
	
	/**
	 * Used in encoding to determine if specified descriptors should be encoded.
	 */
	private TapType tapType = TapType.Auto;
	// (-1, -1) means the center on both axes under Auto.
	private PointF tapLocation = new PointF(-1f, -1f);
	private int tapCount;
	private int tapDownDelay;
	private int tapUpDelay;
	
	public TapDescriptor(DependencyProvider dependencyProvider) {
		super(dependencyProvider);
	}

	@Override
	protected void performOperation(Query query, Descriptor.Callback callback) {
		try {
            View control = query.evaluateQuery();
            if (control == null) {
            	logd("Query did not evaluate to a control");
				throw new ControlNotFoundException("Unable to tap control -- could not be found", query);
			}
			else {
				ScrollAutomation scrollAutomation = mDependencyProvider.getSingleton(ScrollAutomation.class);
				// Scrolling comes first, so the center and origin read below are the control's
				// positions after scrolling.
				scrollAutomation.scrollToView(control);
				GestureAutomation gesture = mDependencyProvider.getSingleton(GestureAutomation.class);
				PointF controlCenter = gesture.getCenterOfControl(control);
				PointF controlOrigin = gesture.getTopLeftOfControl(control);
				PointF tapPoint;

				if (tapType == TapType.CenterLeft){
					// Uses integer division of the width. A 200-pixel-wide control with center x
					// 150 is tapped at x 100, a quarter of the width left of center.
					tapPoint = new PointF(controlCenter.x - (control.getWidth()/4), controlCenter.y);
				}
				else if(tapType == TapType.CenterRight){
					tapPoint = new PointF(controlCenter.x + (control.getWidth()/4), controlCenter.y);
				}
				else if(tapType == TapType.Auto){
					//Giving a negative value for any of the x/y coordinates will set it to the center value, if the specified value is greater than or equal to zero it will
					//be treated as an offset from the control's top-left corner.
					// An x or y below zero uses the center on that axis; otherwise the value is an
					// offset from the top-left corner. tapLocation keeps the offset, so running or
					// encoding again gives the same point.
					tapPoint = new PointF(tapLocation.x < 0 ? controlCenter.x : tapLocation.x + controlOrigin.x, tapLocation.y < 0 ? controlCenter.y : tapLocation.y + controlOrigin.y);
				}
				else {
					// Center, AtLocation and TapAndHold reach this branch and end as a failed
					// result with this message.
					throw new Exception("Unsupported tapType specified.");
				}
				// Example under Auto: tapLocation (10, -1), origin (100, 300) and center (150,
				// 340) give (110, 340).
				gesture.tapAtPoint(control, tapPoint, tapCount, tapDownDelay, tapUpDelay);
				callback.reportResult(Result.SuccessfulResult());
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.reportResult(new Result(false, e.getMessage()));
		}
	}
	
	@Override
	public void initWithJsonCoder(JSONCoder decoder) {
		super.initWithJsonCoder(decoder);
		int tapTypeCode = decoder.decodeIntForKey(kTAP_TYPE, TapType.Auto.ordinal());
		// A code outside 0..5 throws ArrayIndexOutOfBoundsException here, and a missing key gives
		// Auto.
		this.tapType = TapType.values()[tapTypeCode];
		this.tapLocation = decoder.decodePointForKey(kPOINT);
		this.tapCount = decoder.decodeIntForKey(kTAP_COUNT, DEFAULT_TAP_COUNT);
		this.tapDownDelay = decoder.decodeIntForKey(kTAP_DOWN_DELAY, DEFAULT_TAP_DOWN_DELAY);
		this.tapUpDelay = decoder.decodeIntForKey(kTAP_UP_DELAY, DEFAULT_TAP_UP_DELAY);
	}
	
	@Override
	public void encodeWithJsonCoder(JSONCoder encoder) {
		super.encodeWithJsonCoder(encoder);
		encoder.encode(kTAP_TYPE, this.tapType.ordinal());
		if (this.tapType == TapType.Auto) {
			// The point is written when at least one axis is an offset. The all-center point (-1,
			// -1) is left out.
			if (this.tapLocation.x >= 0 || this.tapLocation.y >= 0) {
				encoder.encode(kPOINT, this.tapLocation);
			}
			// Only values above the defaults are written, and a missing key decodes back to the
			// default.
			if (this.tapCount > DEFAULT_TAP_COUNT) {
				encoder.encode(kTAP_COUNT, this.tapCount);
			}
			if (this.tapDownDelay > DEFAULT_TAP_DOWN_DELAY) {
				encoder.encode(kTAP_DOWN_DELAY, this.tapDownDelay);
			}
			if (this.tapUpDelay > DEFAULT_TAP_UP_DELAY) {
				encoder.encode(kTAP_UP_DELAY, this.tapUpDelay);
			}
		}

	}
}
