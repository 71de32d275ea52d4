/*
 * Robolectric tests of the gestures on the design image. start opens Image_Display_Activity and
 * takes its imageView; touch builds MotionEvents from pointer positions and twoFingers plays a
 * pinch, so each test dispatches a gesture and reads translation, scale and rotation back from the
 * view. A pinch from 100 to 200 px apart doubles the scale, and a quarter turn of the span rotates
 * 90 degrees. Scale is kept within the listener's minimum and maximum, and angles wrap once into
 * half turns.
 */
package bridal.mehndi.designs.mehendidesignes;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.ImageView;

import bridal.mehndi.designs.mehendidesignes.helper.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiTouchListenerTest {
    public ImageView design;

    @Before
    public void start() {
        Constants.Img = R.drawable.bridal1;
        design = Robolectric.buildActivity(Image_Display_Activity.class).setup().visible().get().imageView;
    }

    /** A touch event with one finger per (x, y) pair; the finger at index is the one acting. */
    public static MotionEvent touch(int action, int index, float... xy) {
        // Two floats per finger; an odd trailing value is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal indices, so a finger keeps its id from event to event.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The acting index is packed into the action bits, as the platform does for POINTER_DOWN
        // and POINTER_UP; the trailing arguments are meta state, buttons, x and y precision 1,
        // device, edge flags, source and flags.
        return MotionEvent.obtain(0, 0, action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers go down at (x0, y0) and (x1, y1), then move to the given places. */
    public void twoFingers(float x0, float y0, float x1, float y1, float[]... moves) {
        // DOWN carries only the first finger, as on a device, and POINTER_DOWN then carries both.
        design.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, x0, y0));
        design.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 1, x0, y0, x1, y1));
        for (float[] move : moves) {
            // Each move array must hold both fingers as x0, y0, x1, y1; with no moves the pinch
            // begins but never scales.
            design.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, move));
        }
    }

    @Test
    public void oneFingerDrags() {
        design.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 50, 50));
        design.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 80, 90));
        // A move of (+30, +40) becomes the same translation.
        assertEquals(30, design.getTranslationX(), 0.01);
        assertEquals(40, design.getTranslationY(), 0.01);
    }

    @Test
    public void spreadingScalesWithinBoundsAndDoesNotDrag() {
        // Fingers 100 px apart spread to 200 px: factor 2, while the focus stays at x 150.
        twoFingers(100, 100, 200, 100, new float[] {50, 100, 250, 100});
        assertEquals(2, design.getScaleX(), 0.01);
        assertEquals(2, design.getScaleY(), 0.01);

        // The span grows from 200 to 4000 px, far past the maximum, so the scale stops at 10; the
        // focus is still x 150, so nothing moves.
        design.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, -1850, 100, 2150, 100));
        assertEquals(10, design.getScaleX(), 0.01);
        assertEquals(0, design.getTranslationX(), 0.01);

        MultiTouchListener listener = new MultiTouchListener();
        MultiTouchListener.TransformInfo info = listener.new TransformInfo();
        info.deltaScale = 0.001f;
        info.minimumScale = listener.minimumScale;
        info.maximumScale = listener.maximumScale;
        // 10 × 0.001 = 0.01 lies under the minimum, so the scale is clamped to 0.5.
        listener.applyTransformInfo(design, info);
        assertEquals(0.5, design.getScaleX(), 0.01);
    }

    @Test
    public void twistingRotatesClockwise() {
        // The span turns from (100, 0) to (0, 100), which points down: +90, clockwise on screen;
        // its length stays 100, so the scale stays 1.
        twoFingers(100, 100, 200, 100, new float[] {150, 50, 150, 150});
        assertEquals(90, design.getRotation(), 0.01);
        assertEquals(1, design.getScaleX(), 0.01);
    }

    @Test
    public void afterAPinchOneFingerDragsAgain() {
        twoFingers(100, 100, 200, 100);
        // The second finger lifts and ends the pinch; the remaining one then drags from x 100 to
        // 130.
        design.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 1, 100, 100, 200, 100));
        design.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 130, 100));
        assertEquals(30, design.getTranslationX(), 0.01);
    }

    @Test
    public void disabledGesturesDoNothing() {
        design.setOnTouchListener(new MultiTouchListener(false, false, true));
        design.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 50, 50));
        design.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 80, 90));
        assertEquals(0, design.getTranslationX(), 0.01);
        // The pinch still scales with dragging off, but does not rotate.
        twoFingers(100, 100, 200, 100, new float[] {100, 100, 100, 300});
        assertEquals(2, design.getScaleX(), 0.01);
        assertEquals(0, design.getRotation(), 0.01);
    }

    @Test
    public void anglesWrapOnceIntoHalfTurns() {
        // 190 − 360 = −170 and −200 + 360 = 160; 90 is already in range and stays.
        assertEquals(-170, MultiTouchListener.normalizeAngle(190), 0.01);
        assertEquals(160, MultiTouchListener.normalizeAngle(-200), 0.01);
        assertEquals(90, MultiTouchListener.normalizeAngle(90), 0.01);
    }
}
