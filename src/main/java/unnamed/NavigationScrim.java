/*
 * Sets up a navigation bar background view and tracks its state. The constructor fills a
 * ScrimConfig with the masks, gravity, transition name and view id this background uses. It also
 * loads one interpolator for fading in and one for fading out, using the parent's context. The
 * boolean and int fields hold the hidden, inset and visibility state between fades.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * The navigation bar background a controller adds itself to a window with a translucent
 * navigation bar, and the state of its fades.
 */
final class NavigationScrim {
    final ScrimConfig config = new ScrimConfig();
    final ViewGroup parent;
    final WindowManager.LayoutParams windowParams;
    final Context context;
    /**
     * Holds whether the background is currently hidden.
     */
    boolean hidden;
    boolean hadStableInset;
    boolean partialInsets;
    /**
     * Holds a visibility value kept across a hide and show.
     */
    int savedVisibility;
    final Interpolator fadeInInterpolator;
    final Interpolator fadeOutInterpolator;

    NavigationScrim(WindowManager.LayoutParams windowParams, ViewGroup parent) {
        this.windowParams = windowParams;
        this.parent = parent;
        context = parent.getContext();
        // Both interpolators are standard platform curves: fading in decelerates and fading out
        // accelerates.
        fadeInInterpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.linear_out_slow_in);
        fadeOutInterpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_linear_in);
        // Hidden with HIDE_NAVIGATION (2), shown only with FLAG_TRANSLUCENT_NAVIGATION, at the bottom
        // (0x50), under the platform's own navigation bar background id and transition name.
        config.systemUiMask = 2;
        config.requiredWindowFlags = 0x8000000;
        config.excludedWindowFlags = 0;
        config.gravity = 0x50;
        config.transitionName = "android:navigation:background";
        // The id lookup is cached in TintSettings, so later scrims reuse the value found the first
        // time.
        config.viewId = TintSettings.getNavigationBarBackgroundId(context);
    }
}
