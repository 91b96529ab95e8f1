/*
 * Connects the view tree's global layout callback to three static BarTintController steps. They
 * run on the owning controller each time layout completes. The byte argument of the constructor is
 * ignored.
 */
package unnamed;

import android.view.ViewTreeObserver;

/**
 * Runs the controller's layout follow-ups on every global layout of its decor view.
 */
final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final BarTintController owner;

    LayoutListener(BarTintController owner, byte ignored) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        // The three steps always run in this order, once per layout pass.
        BarTintController.processPendingFlags(owner);
        BarTintController.adjustViewMargins(owner);
        BarTintController.syncContentMargins(owner);
    }
}
