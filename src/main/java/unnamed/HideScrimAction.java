package unnamed;

import android.view.View;

/**
 * Ends a scrim's fade-out: the view is hidden unless a later update turned it visible again.
 */
final class HideScrimAction implements Runnable {
    private final NavigationScrim scrim;

    HideScrimAction(NavigationScrim scrim) {
        this.scrim = scrim;
    }

    @Override
    public final void run() {
        if (scrim.config.targetVisibility == View.INVISIBLE) {
            scrim.config.view.setVisibility(View.INVISIBLE);
        }
    }
}
