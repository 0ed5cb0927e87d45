/*
 * Checks TileKey equality and hashing: two keys match when page and bounds match, whatever the
 * fourth and fifth constructor arguments, and a HashSet finds one key through an equal one.
 */
package app.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TileKeyTest {

    @Test
    public void tilesCompareByPageAndBounds() {
        TileKey key = new TileKey(1, null, new RectF(0f, 0f, 10f, 10f), true, 1);
        // Bounds starting at -0f still equal bounds starting at 0f, and true/1 against false/3
        // makes no difference.
        assertEquals(key, new TileKey(1, null, new RectF(-0f, 0f, 10f, 10f), false, 3));
        assertNotEquals(key, new TileKey(2, null, new RectF(0f, 0f, 10f, 10f), true, 1));
        assertNotEquals(key, new TileKey(1, null, new RectF(0f, 0f, 10f, 11f), true, 1));
        TileKey nan = new TileKey(1, null, new RectF(Float.NaN, 0f, 10f, 10f), true, 1);
        // A NaN coordinate makes a key unequal even to itself.
        assertNotEquals(nan, nan);
    }

    @Test
    public void equalTilesFindEachOtherInAHashSet() {
        Set<TileKey> tiles = new HashSet<>(Collections.singleton(new TileKey(1, null, new RectF(0f, 0f, 10f, 10f), true, 1)));
        // Equal keys must share a hash code, here across -0f and 0f, or contains would miss.
        assertTrue(tiles.contains(new TileKey(1, null, new RectF(-0f, 0f, 10f, 10f), false, 3)));
    }
}
