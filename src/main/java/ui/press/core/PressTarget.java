/*
 * Callbacks that TouchFeedback drives during a gesture: onDown at touch down, onRelease on moves,
 * onPress on up or cancel, and onDrag after getMinDuration(). Most of their Boolean answers set
 * the hold state, and reset() runs once the gesture ends.
 */
package ui.press.core;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public interface PressTarget {
	Boolean onDown(View view, MotionEvent event, PointF downPoint);
	Boolean onRelease(View view, MotionEvent event, PointF downPoint, PointF currentPoint);
	Boolean onPress(View view, MotionEvent event, PointF downPoint, PointF currentPoint);
	Boolean onDrag(View view, MotionEvent event, PointF downPoint, PointF currentPoint);
	int getMinDuration();
	TouchInfo2 getTouchInfo();
	void reset();
}
