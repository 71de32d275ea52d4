/*
 * Moves, scales and rotates the touched view by changing its pivot, translation, scale and
 * rotation properties. onTouch first passes every event to a ScaleGestureDetector built around the
 * inner ScaleListener. For each gesture step, that listener packs a TransformInfo, and
 * applyTransformInfo applies it. When the detector reports no gesture in progress, onTouch drags
 * the view by the active pointer's movement instead. Between events the listener keeps the active
 * pointer id, its last position, and the focus and span recorded at the start of a scale gesture.
 */
package bridal.mehndi.designs.mehendidesignes;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
public class MultiTouchListener implements View.OnTouchListener {

    /**
     * When a flag is off, that part of a transform becomes a no-op; with translation off, onTouch
     * also skips dragging.
     */
    public boolean isRotateEnabled = true;
    public boolean isTranslateEnabled = true;
    public boolean isScaleEnabled = true;

    /**
     * Copied into every TransformInfo, so the view's scale stays within 0.5 to 10 by default.
     */
    public float minimumScale = 0.5f;
    public float maximumScale = 10.0f;

    private static final int INVALID_POINTER_ID = -1;




    public ScaleGestureDetector scaleDetector;

    /**
     * The pointer that drives dragging; it is -1 when no pointer is tracked.
     */
    public int activePointerId = INVALID_POINTER_ID;

    /**
     * Position of the active pointer in the view's own coordinates, set on down and when the
     * active pointer changes.
     */
    public float lastX;
    public float lastY;

    public MultiTouchListener(boolean isRotateEnabled, boolean isTranslateEnabled, boolean isScaleEnabled) {
        this.isRotateEnabled = isRotateEnabled;
        this.isScaleEnabled = isScaleEnabled;
        this.isTranslateEnabled = isTranslateEnabled;
        scaleDetector = new ScaleGestureDetector(new ScaleListener());
    }


    /**
     * Keeps all three field defaults, so rotation, translation and scaling are all enabled.
     */
    public MultiTouchListener() {


        scaleDetector = new ScaleGestureDetector(new ScaleListener());
    }



    public MultiTouchListener(boolean isRotateEnabled, boolean isTranslateEnabled, boolean isScaleEnabled, OnRotateListner listner) {
        this.isRotateEnabled = isRotateEnabled;
        this.isScaleEnabled = isScaleEnabled;
        this.isTranslateEnabled = isTranslateEnabled;
        scaleDetector = new ScaleGestureDetector(new ScaleListener());
    }


    /**
     * Applies at most one 360-degree step, so 190 becomes -170 and -200 becomes 160.
     */
    public static float normalizeAngle(float angle) {
        if (angle > 180) {
            angle -= 360;
        } else if (angle < -180) {
            angle += 360;
        }
        return angle;
    }

    public interface OnRotateListner {
        float getRotation(float angle);

    }

    /**
     * Carries one gesture step from ScaleListener to applyTransformInfo.
     */
    public class TransformInfo {
        public float deltaX;
        public float deltaY;
        public float deltaScale;
        public float deltaAngle;
        public float pivotX;
        public float pivotY;
        public float minimumScale;
        public float maximumScale;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * Recorded in onScaleBegin and left unchanged during onScale.
         */
        public float previousFocusX;
        public float previousFocusY;
        public Vector2D spanVector = new Vector2D();

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            previousFocusX = detector.getFocusX();
            previousFocusY = detector.getFocusY();
            spanVector.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            TransformInfo info = new TransformInfo();
            // A disabled part gets its identity value (scale 1, angle 0, shift 0), so the enabled
            // parts still apply.
            info.deltaScale = isScaleEnabled ? detector.getScaleFactor() : 1.0f;
            info.deltaAngle = isRotateEnabled ? Vector2D.getAngle(spanVector, detector.getCurrentSpanVector()) : 0.0f;
            info.deltaX = isTranslateEnabled ? detector.getFocusX() - previousFocusX : 0.0f;
            info.deltaY = isTranslateEnabled ? detector.getFocusY() - previousFocusY : 0.0f;
            // The pivot is the focus recorded when the gesture began.
            info.pivotX = previousFocusX;
            info.pivotY = previousFocusY;
            info.minimumScale = minimumScale;
            info.maximumScale = maximumScale;

            applyTransformInfo(view, info);

            return false;
        }
    }

    /**
     * Runs in a fixed order: set the pivot (compensated so the view does not jump), shift the
     * view, then scale and rotate about the new pivot.
     */
    public final void applyTransformInfo(View view, TransformInfo info) {
        setPivot(view, info.pivotX, info.pivotY);
        translateView(view, info.deltaX, info.deltaY);


        // Only scaleX is read; X and Y are set together, so they stay equal. For example, a scale
        // of 9 times a factor of 1.2 gives 10.8, which is clamped to 10.
        float newScaleFactor = view.getScaleX() * info.deltaScale;
        newScaleFactor = Math.max(info.minimumScale, Math.min(info.maximumScale, newScaleFactor));

        view.setScaleX(newScaleFactor);
        view.setScaleY(newScaleFactor);
        // The sum is brought back into the range -180 to 180 before it is set.
        view.setRotation(normalizeAngle(view.getRotation() + info.deltaAngle));
    }


    /**
     * A pivot change alone would move the view on screen, because scale and rotation act around
     * the pivot. This maps the view's origin through its matrix before and after the change, then
     * subtracts the difference from the translation so the origin stays put. It returns early when
     * the pivot is already equal.
     */
    @SuppressLint("NewApi")
    public static void setPivot(View view, float pivotX, float pivotY) {
        if (view.getPivotX() == pivotX && view.getPivotY() == pivotY) {
            return;
        }
        float[] mapPoints = new float[2];
        mapPoints[0] = 0;
        mapPoints[1] = 0;
        view.getMatrix().mapPoints(mapPoints);
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        float[] mapPntNew = new float[2];
        mapPntNew[0] = 0;
        mapPntNew[1] = 0;
        view.getMatrix().mapPoints(mapPntNew);
        float transX = mapPntNew[0] - mapPoints[0];
        float transY = mapPntNew[1] - mapPoints[1];
        view.setTranslationX(view.getTranslationX() - transX);
        view.setTranslationY(view.getTranslationY() - transY);
    }

    /**
     * mapVectors applies the matrix's scale and rotation but not its translation, so a drag
     * measured in local coordinates becomes a shift in the parent. For example, at scale 2 a
     * 10-unit local move becomes 20.
     */
    @SuppressLint("NewApi")
    public static void translateView(View view, float deltaX, float deltaY) {
        float[] pnt = new float[2];
        pnt[0] = deltaX;
        pnt[1] = deltaY;
        view.getMatrix().mapVectors(pnt);
        view.setTranslationX(view.getTranslationX() + pnt[0]);
        view.setTranslationY(view.getTranslationY() + pnt[1]);
    }



    /**
     * Every event reaches the scale detector first. Returning true claims the whole gesture for
     * this view.
     */
    @Override
    @SuppressLint({"NewApi", "RtlHardcoded"})
    public boolean onTouch(View view, MotionEvent event) {
        scaleDetector.onTouchEvent(view, event);

        // With translation off, pinch and rotate still ran above; only dragging is skipped.
        if (!isTranslateEnabled) {
            return true;
        }


        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();

                // Save the ID of this pointer
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the id makes any later move find no pointer, so dragging stops.
                activePointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Reads the index of the lifted pointer from the index bits of the action.
                int pointerIndexPointerUp = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndexPointerUp);
                if (pointerId == activePointerId) {
                    // When the active finger lifts, dragging switches to another pointer that is
                    // still down (index 1 if 0 lifted, otherwise 0). lastX and lastY are re-based
                    // so the view does not jump.
                    int newPointerIndex = pointerIndexPointerUp == 0 ? 1 : 0;
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // findPointerIndex returns -1 when the active pointer is not in this event.
                int pointerIndexMove = event.findPointerIndex(activePointerId);
                if (pointerIndexMove != -1) {
                    float currentX = event.getX(pointerIndexMove);
                    float currentY = event.getY(pointerIndexMove);
                    if (!scaleDetector.isInProgress()) {
                        // lastX and lastY are not updated here. Event coordinates are local to the
                        // view, which moves with the finger, so the difference stays the offset
                        // still to cover.
                        translateView(view, currentX - lastX, (currentY - lastY));
                    }
                }
                break;
        }
        return true;
    }
}
