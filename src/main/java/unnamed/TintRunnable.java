/*
 * Moves the owner's edge strip, a band 2 dp high spanning the visible width, and then invalidates
 * it on the owner's view group.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

final class TintRunnable implements Runnable {
    private NavBarTint owner;

    TintRunnable(NavBarTint target) {
        owner = target;
    }

    @Override
    public final void run() {
        Rect rect = new Rect();
        // When the target is visible, the strip sits just above its top. For example, density 2
        // and top 1000 give a 4-pixel band shifted to 996. Otherwise the strip is placed just
        // above the bottom of the parent's visible rect.
        if (owner.targetView.getGlobalVisibleRect(rect) && !rect.isEmpty()) {
            owner.edgeBounds.set(0, 0, rect.width(), (int) (owner.metrics.density * 2.0f));
            owner.edgeBounds.shift(0, (int) (((float) rect.top) - (owner.metrics.density * 2.0f)));
        } else {
            ViewGroup viewGroup = (ViewGroup) owner.targetView.getParent();
            if (viewGroup != null && viewGroup.getGlobalVisibleRect(rect)) {
                owner.edgeBounds.set(0, 0, rect.width(), (int) (owner.metrics.density * 2.0f));
                owner.edgeBounds.shift(0, (int) (((float) rect.bottom) - (owner.metrics.density * 2.0f)));
            }
        }
        // Runs even when no rect was found, in which case the previous bounds are kept.
        owner.edgeBounds.invalidateBounds(owner.viewGroup);
    }
}
