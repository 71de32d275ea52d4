/*
 * A PointF used as a gesture's span vector, with a helper that gives the signed turn between two
 * such vectors.
 */
package bridal.mehndi.designs.mehendidesignes;

import android.graphics.PointF;

/**
 * A 2-D vector in view coordinates, where y points down.
 */
public class Vector2D extends PointF {

    public Vector2D() {
        super();
    }

    public Vector2D(float x, float y) {
        super(x, y);
    }

    /**
     * Signed angle in degrees, in (-180, 180], that turns from into to. It is positive clockwise
     * on screen, as View.setRotation takes it.
     */
    public static float getAngle(Vector2D from, Vector2D to) {
        // Each atan2 lies in (-180, 180], so the difference lies in (-360, 360) and one wrap is
        // enough; from (1,0) to (0,1) gives 90, a clockwise turn since y points down.
        double degrees = Math.toDegrees(Math.atan2(to.y, to.x) - Math.atan2(from.y, from.x));
        if (degrees > 180) {
            degrees -= 360;
        } else if (degrees <= -180) {
            degrees += 360;
        }
        return (float) degrees;
    }
}
