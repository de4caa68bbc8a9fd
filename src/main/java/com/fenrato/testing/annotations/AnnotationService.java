/*
 * Contract for drawing rectangle and touch-point highlights on an overlay, then clearing them.
 */
package com.fenrato.testing.annotations;

import android.graphics.RectF;
import android.view.MotionEvent;

public interface AnnotationService
{
	void highlightRect(RectF rect);
	void highlightMotionEvent(MotionEvent m);
	void display();
	void clear();
}
