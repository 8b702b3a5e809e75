package hmi.packages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HPGestureCommonTest {

    @Test
    public void gestureMeasuresTwoPointers() {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 10; coords[0].y = 10;
        coords[1].x = 40; coords[1].y = 50;
        MotionEvent ev = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);

        assertEquals(50f, HPGestureCommon.getSpacing(ev), 0.001f);
        assertEquals(Math.toDegrees(Math.atan2(-40, -30)), HPGestureCommon.getDegrees(ev), 0.001);
        PointF mid = new PointF();
        HPGestureCommon.getMidPoint(mid, ev);
        assertEquals(25f, mid.x, 0.001f);
        assertEquals(30f, mid.y, 0.001f);
    }

    @Test
    public void recognizerMadeWithAContextTakesATouchAndALongPress() {
        System.loadLibrary("hmi_package_android");
        HPGestureRecognizer recognizer = new HPGestureRecognizer(RuntimeEnvironment.getApplication());
        recognizer.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(1, recognizer.getCustomGestureDetector().GetModeAction()); // panning
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0, recognizer.getCustomGestureDetector().GetModeAction()); // held: a long press
    }
}
