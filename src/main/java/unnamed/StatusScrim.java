/*
 * Sets up a status bar background and tracks its state. The constructor sets only the two hide
 * masks in its ScrimConfig. Gravity, required flags, view id and transition name stay at their
 * defaults of 0 or null.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * The status bar counterpart of NavigationScrim, for windows with a translucent status bar.
 */
final class StatusScrim {
    final ScrimConfig config = new ScrimConfig();
    final ViewGroup parent;
    final WindowManager.LayoutParams windowParams;
    /**
     * Holds whether the status background is currently hidden.
     */
    boolean hidden;
    boolean hasStableInset;
    boolean partialInsets;

    StatusScrim(WindowManager.LayoutParams windowParams, ViewGroup parent) {
        this.windowParams = windowParams;
        this.parent = parent;
        // Hidden with FULLSCREEN (4) or the window flag FLAG_FULLSCREEN (0x400).
        config.systemUiMask = 4;
        config.windowFlagMask = 0x400;
    }
}
