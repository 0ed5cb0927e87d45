/*
 * Checks that drawArc, given 4f and 0.5f, starts the path at (0, 2) and leaves one operation
 * ending at (2, 0), with the earlier lineTo not among the operations.
 */
package flags;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArcShapeTest {

    @Test
    public void drawsFromTheStretchedStartToTheCorner() {
        ArcPath path = new ArcPath();
        path.lineTo(9f, 9f);
        new ArcShape().drawArc(path, 4f, 0.5f);
        assertEquals(0f, path.startX, 0f);
        assertEquals(2f, path.startY, 0f);
        assertEquals(1, path.operations.size());
        assertArrayEquals(new float[] {2f, 0f}, path.operations.get(0), 1e-6f);
    }
}
