/*
 * Plays a two-finger pinch in or out on the control a query finds. initWithJsonCoder decodes the
 * direction, a center point relative to the control, a distance and a step count, with -1 and 60
 * as the distance and step defaults. performOperation offsets the point by the control's top left
 * and calls GestureAutomation. It passes either the distance or, for a negative distance, start
 * and end points spanning the view's width. Failures come back as an unsuccessful Result.
 */
package com.fenrato.testingextension.automation.descriptors;

import android.graphics.PointF;
import android.util.Log;
import android.view.View;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.automation.GestureAutomation;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.automation.QueryDescriptor;

@HandlesCommand(requiredParams = {"query"},
    value = "android.pinch")
public class PinchDescriptor extends QueryDescriptor {
    public PinchDescriptor(DependencyProvider dependencyProvider) { super(dependencyProvider);}
    // Ordinal 0 is PinchIn and 1 is PinchOut, matching the integer carried under pinchType.
    enum PinchDescriptorType {
        PinchIn,
        PinchOut
    }

    private PinchDescriptorType pinchType;
    private PointF centerPoint;
    private float distance;
    private int steps;
    // Used when steps is missing from the message or decoded as negative.
    private static int DEFAULT_STEP_COUNT = 60;
    private static final boolean LOCAL_LOGD = true;
    private static final String TAG = "TestStudioExtension";

    private static void logd(String s) {
        if (LOCAL_LOGD) {
            Log.d(TAG, Thread.currentThread().getId() + ": " + s);
        }
    }

    @Override
    protected void performOperation(Query query, Callback callback) {
        // Multi-touch needs API 14 or later; older devices get a failure without the view being
        // touched.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            logd("Multi-touch gesture playback not supported on API " + android.os.Build.VERSION.SDK_INT);
            callback.reportResult(
                new Result(false, "Multi-touch gesture playback not supported on API " + android.os.Build.VERSION.SDK_INT));
            return;
        }
        try {

            View view = query.evaluateQuery();
            if (view == null) {
                logd("Query did not evaluate to a control");
                throw new ControlNotFoundException("Unable to pinch control -- could not be found",
                                                   query);
            }
            GestureAutomation automation =
                mDependencyProvider.getSingleton(GestureAutomation.class);
            PointF center = automation.getCenterOfControl(view);
            PointF topLeft = automation.getTopLeftOfControl(view);
            // Both branches adjust the point the same way, and only the GestureAutomation method
            // differs. Example: point (10, 20) with top left (100, 200) gives (110, 220), while
            // (-1, 20) gives (center.x, 220).
            if (this.pinchType == PinchDescriptorType.PinchIn) {
                // negative coordinates fall back to the center of the control, others are offset by its top left
                this.centerPoint = new PointF(this.centerPoint.x < 0 ? center.x : this.centerPoint.x + topLeft.x,
                                              this.centerPoint.y < 0 ? center.y : this.centerPoint.y + topLeft.y);
                // Zero is kept as given; only negative counts are replaced by 60.
                if (this.steps < 0) {
                    this.steps = PinchDescriptor.DEFAULT_STEP_COUNT;
                }
                // a negative distance pinches across the whole width of the view
                if (this.distance >= 0) {
                    automation.pinchAtPoint(view, this.centerPoint, this.distance, steps);
                }
                else {
                    // Example: a 480-wide view gives fingers spanning x from 1 to 479 along the
                    // center's y, keeping both just inside the edges.
                    PointF pointStart = new PointF(1, this.centerPoint.y);
                    PointF pointEnd = new PointF(view.getWidth() - 1, this.centerPoint.y);
                    automation.pinchAtPoint(view, this.centerPoint, pointStart, pointEnd, steps);
                }
            }
            else {
                this.centerPoint = new PointF(this.centerPoint.x < 0 ? center.x : this.centerPoint.x + topLeft.x,
                                              this.centerPoint.y < 0 ? center.y : this.centerPoint.y + topLeft.y);
                if (this.steps < 0) {
                    this.steps = PinchDescriptor.DEFAULT_STEP_COUNT;
                }
                if (this.distance >= 0) {
                    automation.pinchOutAtPoint(view, this.centerPoint, distance, steps);
                }
                else {
                    PointF pointStart = new PointF(1, this.centerPoint.y);
                    PointF pointEnd = new PointF(view.getWidth() - 1, this.centerPoint.y);
                    automation.pinchOutAtPoint(view, this.centerPoint, pointStart, pointEnd, steps);
                }
            }
            callback.reportResult(Result.SuccessfulResult());
        }
        catch(ControlNotFoundException e){
            callback.reportResult(new Result(false, e.getMessage()));
        }
    }

    @Override
    public void initWithJsonCoder(JSONCoder coder) {
        super.initWithJsonCoder(coder);
        // An integer outside 0 and 1 makes the values() indexing throw
        // ArrayIndexOutOfBoundsException.
        this.pinchType = PinchDescriptorType.values()[coder.decodeIntForKey(kPINCH_TYPE, 0)];
        this.centerPoint = coder.decodePointForKey(kPOINT);
        // The double is narrowed to float; a missing key gives -1, which selects the full-width
        // pinch.
        this.distance = (float) coder.decodeDoubleForKey(kDISTANCE, -1);
        this.steps = coder.decodeIntForKey(kSTEPS, PinchDescriptor.DEFAULT_STEP_COUNT);
    }

    @Override
    public void encodeWithJsonCoder(JSONCoder coder) {
        super.encodeWithJsonCoder(coder);
        // The direction is written as its ordinal so initWithJsonCoder can read it back by index.
        coder.encode(kPINCH_TYPE, this.pinchType.ordinal());
        coder.encode(kPOINT, centerPoint);
        coder.encode(kDISTANCE, this.distance);
        coder.encode(kSTEPS, this.steps);
    }

    private final static String kPINCH_TYPE = "pinchType";
    private final static String kPOINT = "point";
    private final static String kDISTANCE = "distance";
    private final static String kSTEPS = "steps";
}
