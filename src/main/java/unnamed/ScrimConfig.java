/*
 * A plain data holder with no behaviour. NavigationScrim and StatusScrim fill it in their
 * constructors, and any field they leave unset stays 0 or null.
 */
package unnamed;

import android.view.View;

/**
 * Which system bar background a scrim draws and when: its view, the visibility it is heading
 * for, and the flags and layout it uses.
 */
final class ScrimConfig {
    View view;
    int targetVisibility;
    int systemUiMask;
    int windowFlagMask;
    int excludedWindowFlags;
    int requiredWindowFlags;
    int viewId;
    int gravity;
    String transitionName;
}
