/*
 * Static state shared across the process by receivers and hooks. Nothing here is synchronized.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public final class Settings {
    public static String currentTheme;
    public static Context appContext;
    public static DisplayMetrics displayMetrics;
    public static String modulePath;
    public static boolean imeShown;
    /**
     * Written by ChargeStateReceiver; it stays 0 until a result arrives.
     */
    public static int chargeState;
    /**
     * Set by HookSet.install when a critical module fails to hook.
     */
    public static boolean hookFailed;
    /**
     * Each rect is allocated once and shared, so callers change it in place.
     */
    public static Rect screenRect = new Rect();
    public static Rect windowRect = new Rect();
}
