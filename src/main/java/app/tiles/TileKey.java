package app.tiles;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.Objects;

/**
 * Key for a page tile; bitmap, visible and the mutable level play no part in equality.
 */
public final class TileKey {

    public final int pageIndex;
    public final Bitmap bitmap;
    public final RectF bounds;
    public final boolean visible;
    public int level;

    public TileKey(int pageIndex, Bitmap bitmap, RectF bounds, boolean visible, int level) {
        this.pageIndex = pageIndex;
        this.bitmap = bitmap;
        this.bounds = bounds;
        this.visible = visible;
        this.level = level;
    }

    // Equality only looks at the page index and the bounds.
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof TileKey)) {
            return false;
        }
        TileKey tileKey = (TileKey) other;
        // Float edges compare with ==, so 0f matches -0f and a NaN edge never matches.
        return tileKey.pageIndex == this.pageIndex && tileKey.bounds.left == this.bounds.left && tileKey.bounds.right == this.bounds.right && tileKey.bounds.top == this.bounds.top && tileKey.bounds.bottom == this.bounds.bottom;
    }

    // Hashes what equals compares; adding 0f turns -0f into 0f, so equal edges hash alike.
    @Override
    public final int hashCode() {
        return Objects.hash(pageIndex, bounds.left + 0f, bounds.right + 0f, bounds.top + 0f, bounds.bottom + 0f);
    }
}
