/*
 * Turns touch events into a two-finger gesture for one listener: a second finger going down calls
 * onScaleBegin, each later move re-measures pointers 0 and 1 and calls onScale, and lifting all
 * fingers or either followed finger calls onScaleEnd. The listener reads focus, span vector and
 * scale factor from this object inside those callbacks. previousSpan is the baseline for
 * getScaleFactor and advances only when onScale returns true, so a listener that skips a step gets
 * the summed change on the next one.
 */
package bridal.mehndi.designs.mehendidesignes;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows the first two fingers on a view: their midpoint (focus), the vector from the first to
 * the second (span) and how far that span has grown.
 */
public class ScaleGestureDetector {

    public interface OnScaleGestureListener {
        boolean onScale(View view, ScaleGestureDetector detector);

        boolean onScaleBegin(View view, ScaleGestureDetector detector);

        void onScaleEnd(View view, ScaleGestureDetector detector);
    }

    /**
     * Accepts every start but uses no step, so the baseline stays at the starting span.
     */
    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {
        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(View view, ScaleGestureDetector detector) {
        }
    }

    public OnScaleGestureListener listener;
    /**
     * Set from onScaleBegin's answer; while false, moves are ignored.
     */
    public boolean inProgress;
    public float focusX;
    public float focusY;
    public Vector2D currentSpanVector = new Vector2D();
    public float previousSpan;

    public ScaleGestureDetector(OnScaleGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // The gesture ends when all fingers lift or one of the two followed fingers does.
        if (inProgress && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || (action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() < 2))) {
            inProgress = false;
            listener.onScaleEnd(view, this);
            return true;
        }
        // A third finger lifting (action index 2) also gets here and changes nothing below.
        if (event.getPointerCount() < 2) {
            return true;
        }
        // Begin is offered again on each further finger down while no gesture runs.
        if (!inProgress && action == MotionEvent.ACTION_POINTER_DOWN) {
            measure(event);
            previousSpan = currentSpanVector.length();
            inProgress = listener.onScaleBegin(view, this);
        } else if (inProgress && action == MotionEvent.ACTION_MOVE) {
            measure(event);
            // The span to compare against moves on only when the listener has used this step.
            if (listener.onScale(view, this)) {
                previousSpan = currentSpanVector.length();
            }
        }
        return true;
    }

    /**
     * Reads pointer indices 0 and 1, so it needs at least two pointers; fingers at (100,100) and
     * (200,100) give focus (150,100) and span (100,0).
     */
    public final void measure(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        focusX = (x0 + x1) / 2;
        focusY = (y0 + y1) / 2;
        currentSpanVector.set(x1 - x0, y1 - y0);
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public Vector2D getCurrentSpanVector() {
        return currentSpanVector;
    }

    public float getScaleFactor() {
        // Spreading from 100 to 200 px apart gives 200 / 100 = 2; a zero baseline gives 1 instead
        // of dividing by zero.
        return previousSpan > 0 ? currentSpanVector.length() / previousSpan : 1.0f;
    }
}
