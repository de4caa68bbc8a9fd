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
	 * @param interval The interval in milliseconds between each tap point.
	 * @param taps The number of tap points.
	 * @param delay The delay in milliseconds before tapping on the location
	 */
	void tapAtPoint(View control, PointF point, int interval, int taps, int delay);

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
	 * @param duration The duration of the drag in milliseconds.
	 */
	void dragToPoint(View control, PointF from, PointF to, int duration);

	/**
	 * Drags from one point to another on a control. The points to drag should
	 * be relative to the top left corner of the control.
	 * @param control The control to drag.
	 * @param from The start point for the drag in relative coordinates.
	 * @param displacement vector with deltaX and deltaY for how much drag.
	 * @param duration The duration of the drag in milliseconds.
	 */
	void dragToDisplacement(View control, PointF from, PointF displacement, int duration);

	/**
	 * Emulates a two finger rotation gesture which depending on the angle this step takes and whether the target inclines to handle it
	 * would result in rotating the control on which it was targeted
	 * @param control The control on which to perform the rotation
	 * @param center The point of origin relative to the top left corner of the control used to calculate the two closing oposite points
	 *               which actually make up the distance between the two emulated fingers
	 * @param radians The angle in radians for how much the two point should be rotating around the origin
	 */
	void twoFingerRotateAtPoint(View control, PointF center, float radians);

	/**
	 * Emulates a two finger zoom gesture which depending on the distance this step takes and whether the target inclines to handle it
	 * would result in adjusting the apparent size of the control on which it was targeted
	 * @param control The control on which to perform the gestrue
	 * @param center The point of origin relative to the top left corner of the control used to calculate the two closing oposite points
	 *               which actually make up the distance between the two emulated fingers at the beginning and end of their path
	 * @param finalDistance The distance at which to end the gesture while the start distance is the current distance between the two fingers
	 * @param duration The duration of the pinch in milliseconds
	 */
	void pinchAtPoint(View control, PointF center, float finalDistance, int duration);

	/**
	 * Emulates a two finger zoom gesture which depending on the distance this step takes and whether the target inclines to handle it
	 * would result in adjusting the apparent size of the control on which it was targeted
	 * @param control The control on which to perform the gestrue
	 * @param center The point of origin relative to the top left corner of the control
	 * @param startDistance The initial distance at which to place the two fingers at the start of the gesture
	 * @param finalDistance The distance at which to end the gesture while the start distance is the current distance between the two fingers
	 * @param duration The duration of the pinch in milliseconds
	 */
	void pinchAtPoint(View control, PointF center, PointF startDistance, PointF finalDistance, int duration);

	/**
	 * Emulates a two finger zoom gesture which depending on the distance this step takes and whether the target inclines to handle it
	 * would result in adjusting the apparent size of the control on which it was targeted
	 * @param control The control on which to perform the gestrue
	 * @param center The point of origin relative to the top left corner of the control used to calculate the two starting oposite points
	 *               which actually make up the distance between the two emulated fingers
	 * @param finalDistance The distance at which to end the gesture while the start distance is the current distance between the two fingers
	 * @param duration The duration of the pinch in milliseconds
	 */
	void pinchOutAtPoint(View control, PointF center, float finalDistance, int duration);

	/**
	 * Emulates a two finger zoom gesture which depending on the distance this step takes and whether the target inclines to handle it
	 * would result in adjusting the apparent size of the control on which it was targeted
	 * @param control The control on which to perform the gestrue
	 * @param center The point of origin relative to the top left corner of the control
	 * @param startDistance The initial distance at which to place the two fingers at the start of the gesture
	 * @param finalDistance The distance at which to end the gesture while the start distance is the current distance between the two fingers
	 * @param duration The duration of the pinch in milliseconds
	 */
	void pinchOutAtPoint(View control, PointF center, PointF startDistance, PointF finalDistance, int duration);

    enum SwipeDirection {
        Right, Left, Up, Down
    }
}
