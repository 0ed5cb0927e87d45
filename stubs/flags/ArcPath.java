// Stand-in for Material ShapePath (startX 0 inlined): records the path's start point and its line operations.
package flags;

import java.util.ArrayList;
import java.util.List;

public class ArcPath {
    public float startX;
    public float startY;
    public final List<float[]> operations = new ArrayList<>();

    /**
     * Shadow angles are ignored here, unlike Material's ShapePath, which keeps them for its
     * shadow.
     */
    public void reset(float startY, float startShadowAngle, float sweepAngle) {
        this.startX = 0f;
        this.startY = startY;
        operations.clear();
    }

    public void lineTo(float x, float y) {
        operations.add(new float[] {x, y});
    }
}
