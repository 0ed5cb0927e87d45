/*
 * Resets the arc path with stretch times size, 180 and 90, then draws a line to (stretch times
 * size, 0).
 */
package flags;

import base.CornerShape;

public final class ArcShape extends CornerShape {
    @Override
    public final void drawArc(ArcPath arcPath, float size, float stretch) {
        arcPath.reset(stretch * size, 180.0f, 90.0f);
        arcPath.lineTo((float) (Math.sin(Math.toRadians(90.0)) * stretch * size), (float) (Math.sin(Math.toRadians(0.0)) * stretch * size));
    }
}
