package hmi.packages;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Two-finger measures for the gesture recognizer, read from pointers 0 and 1 of the event.
 */
public class HPGestureCommon {

	/** Angle of the line from pointer 1 to pointer 0, in degrees. */
	public static float getDegrees(MotionEvent event) {
		// Needs two pointers down; a one-pointer event has no pointer index 1.
		double dx = event.getX(0) - event.getX(1);
		double dy = event.getY(0) - event.getY(1);
		// atan2 gives -180 to 180. With y growing downward, pointer 0 at (10,10) and pointer 1 at
		// (0,0) give 45.
		return (float) Math.toDegrees(Math.atan2(dy, dx));
	}

	/** Distance between the two pointers. */
	public static float getSpacing(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		// Pointers at (0,0) and (3,4) give 5.
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/** Sets point to the middle of the two pointers. */
	public static void getMidPoint(PointF point, MotionEvent event) {
		point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
	}
}
