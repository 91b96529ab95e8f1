/*
 * Sets the status and navigation bar colors through methods resolved by id on a class picked by
 * API level. The methods are called with XposedBridge.invokeOriginalMethod, so any Xposed hooks on
 * them are bypassed. Each setter does nothing when its method wasn't found, and logs failures.
 */
package unnamed;

import android.os.Build;
import android.view.Window;

import de.robv.android.xposed.XposedBridge;

import java.lang.reflect.Method;

public final class WindowColorHelper {
    private static Class windowClass;

    private static Method statusBarColorMethod, navigationBarColorMethod;

    public static void warmUp() {
        // just to cause initialization of this class
    }

    static {
        try {
            // Id 10 from API 23, id 7 on earlier levels.
            windowClass = TintSettings.findClassById(Build.VERSION.SDK_INT >= 23 ? 10 : 7, null, false);
            statusBarColorMethod = TintSettings.findMethodById(windowClass, 45, new Class[] { int.class });
            navigationBarColorMethod = TintSettings.findMethodById(windowClass, 43, new Class[] { int.class });
        }
        catch (Exception e) {
            XposedBridge.log(e);
        }
    }

    public static void setStatusBarColor(Window window, int color) {
        try {
            if (statusBarColorMethod != null) {
                // Calls the unhooked implementation, so no Xposed hook on this method runs for
                // this call.
                XposedBridge.invokeOriginalMethod(statusBarColorMethod, window, new Object[] {color});
            }
        }
        catch (Exception e) {
            XposedBridge.log(e);
        }
    }

    public static void setNavigationBarColor(Window window, int color) {
        try {
            if (navigationBarColorMethod != null) {
                XposedBridge.invokeOriginalMethod(navigationBarColorMethod, window, new Object[] {color});
            }
        }
        catch (Exception e) {
            XposedBridge.log(e);
        }
    }

    /**
     * Null if the class lookup failed.
     */
    public static Class getWindowClass() {
        return windowClass;
    }
}
