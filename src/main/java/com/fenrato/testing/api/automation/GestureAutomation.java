package com.fenrato.testing.api.automation;

import android.graphics.PointF;
import android.view.View;

/**
 * Gesture operations on views. Points are in coordinates relative to the control's top-left corner
 * unless stated otherwise, and durations and delays are in milliseconds.
 */
public interface GestureAutomation {

	/**
	 * Tap on a control. The location tapped is the center of the control's bounds
	 * @param control The control to tap on.
	 */
	void tap(View control);

	/**
	 * Tap on a location specified by point. The coordinates of this point are
	 * relative to the top left corner of the control.
	 * @param control The control to tap on.
	 * @param point The point to tap in relative coordinates.
	 */
	void tapAtPoint(View control, PointF point);

	/**
	 * Tap on a location specified by point. The coordinates of this point are
	 * relative to the top left corner of the control.
	 * @param control The control to tap on.
	 * @param point The point to tap in relative coordinates.
	 * @param count The number of taps.
	 * @param delay The time in milliseconds each tap is held before it is lifted.
	 * @param interval The pause in milliseconds after each tap.
	 */
	void tapAtPoint(View control, PointF point, int count, int delay, int interval);

	/**
	 * Swipe from one direction to another on a control.
	 * @param control The control to swipe on.
	 * @param direction The direction in which to swipe.
	 */
    void swipe(View control, SwipeDirection direction);

	/**
	 * Get the location of the top left corner of the control.
	 * @param control The control for which to get the location of the top left corner.
	 * @return Location of the top left corner of the control.
	 */
	PointF getTopLeftOfControl(View control);

	/**
	 * Get the location of the center of the control.
	 * @param control The control for which to get the location of the center.
	 * @return Location of the center of the control.
	 */
	PointF getCenterOfControl(View control);

	/**
	 * Drags from one point to another on a control. The points to drag should
	 * be relative to the top left corner of the control.
	 * @param control The control to drag.
	 * @param from The start point for the drag in relative coordinates.
	 * @param to The end point for the drag in relative coordinates.
	 * @param steps The number of points along the drag.
	 */
	void dragToPoint(View control, PointF from, PointF to, int steps);

	/**
	 * Drags from one point to another on a control. The points to drag should
	 * be relative to the top left corner of the control.
	 * @param control The control to drag.
	 * @param from The start point for the drag in relative coordinates.
	 * @param displacement vector with deltaX and deltaY for how much drag.
	 * @param steps The number of points along the drag.
	 */
	void dragToDisplacement(View control, PointF from, PointF displacement, int steps);

	/**
	 * Emulates a two finger rotation gesture which depending on the angle this step takes and whether the target inclines to handle it
	 * would result in rotating the control on which it was targeted
	 * @param control The control on which to perform the rotation
	 * @param center The point of origin relative to the top left corner of the control used to calculate the two closing oposite points
	 *               which actually make up the distance between the two emulated fingers
	 * @param degrees The angle in degrees for how much the two point should be rotating around the origin
	 */
	void twoFingerRotateAtPoint(View control, PointF center, float degrees);

	/**
	 * Emulates a two finger zoom gesture which depending on the distance this step takes and whether the target inclines to handle it
	 * would result in adjusting the apparent size of the control on which it was targeted
	 * @param control The control on which to perform the gestrue
	 * @param center The point of origin relative to the top left corner of the control used to calculate the two closing oposite points
	 *               which actually make up the distance between the two emulated fingers at the beginning and end of their path
	 * @param spreadDelta How much further out than their resting gap the two fingers start, on each side
	 * @param steps The number of points along each finger's path
	 */
	void pinchAtPoint(View control, PointF center, float spreadDelta, int steps);

	/**
	 * Emulates a two finger zoom gesture which depending on the distance this step takes and whether the target inclines to handle it
	 * would result in adjusting the apparent size of the control on which it was targeted
	 * @param control The control on which to perform the gestrue
	 * @param center The point of origin relative to the top left corner of the control
	 * @param start1 The point at which the first finger starts; it ends at its resting place beside the center
	 * @param start2 The point at which the second finger starts; it ends at its resting place beside the center
	 * @param steps The number of points along each finger's path
	 */
	void pinchAtPoint(View control, PointF center, PointF start1, PointF start2, int steps);

	/**
	 * Emulates a two finger zoom gesture which depending on the distance this step takes and whether the target inclines to handle it
	 * would result in adjusting the apparent size of the control on which it was targeted
	 * @param control The control on which to perform the gestrue
	 * @param center The point of origin relative to the top left corner of the control used to calculate the two starting oposite points
	 *               which actually make up the distance between the two emulated fingers
	 * @param spreadDelta How much further out than their resting gap the two fingers end, on each side
	 * @param steps The number of points along each finger's path
	 */
	void pinchOutAtPoint(View control, PointF center, float spreadDelta, int steps);

	/**
	 * Emulates a two finger zoom gesture which depending on the distance this step takes and whether the target inclines to handle it
	 * would result in adjusting the apparent size of the control on which it was targeted
	 * @param control The control on which to perform the gestrue
	 * @param center The point of origin relative to the top left corner of the control
	 * @param finish1 The point at which the first finger ends; it starts at its resting place beside the center
	 * @param finish2 The point at which the second finger ends; it starts at its resting place beside the center
	 * @param steps The number of points along each finger's path
	 */
	void pinchOutAtPoint(View control, PointF center, PointF finish1, PointF finish2, int steps);

    enum SwipeDirection {
        Right, Left, Up, Down
    }
}
