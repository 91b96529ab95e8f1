/*
 * A mutable rectangle tagged with a Side, used as the band a canvas samples; height, emptiness and
 * overlap are read from its four edges.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public final class Bounds {
    public int bottom;
    public int bottomEdgeOffset;
    public int left;
    public int right;
    public final Side side;
    public int top;
    public int barHeight;

    public Bounds(Side bar) {
        side = bar;
    }

    public final int height() {
        return bottom - top;
    }

    /**
     * Moves the band vertically only; dx is not applied.
     */
    public final void shift(int dx, int dy) {
        top += dy;
        bottom += dy;
    }

    /**
     * Left and top are always reset to zero, so the band starts at the origin.
     */
    public final void set(int ignoredLeft, int ignoredTop, int newRight, int newBottom) {
        left = 0;
        top = 0;
        right = newRight;
        bottom = newBottom;
    }

    public final void invalidateBounds(View view) {
        view.invalidate(left, top, right, bottom);
    }

    public final boolean isEmpty() {
        return left >= right || top >= bottom;
    }

    /**
     * Edges count as touching, so a rect ending exactly at top still intersects.
     */
    public final boolean intersects(Rect rect) {
        return !isEmpty() && rect.top <= bottom && rect.bottom >= top &&
                rect.left <= right
          && rect.right >= left;
    }
}
