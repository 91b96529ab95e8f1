/*
 * Calls Window.setFlags through XposedBridge.invokeOriginalMethod, so any hooks installed on it
 * are bypassed for these calls.
 */
package unnamed;

import android.view.Window;

import de.robv.android.xposed.XposedBridge;

import java.lang.reflect.Method;

public final class WindowFlagsHelper {
    private static Method setFlagsMethod;

    public static void warmUp() {
    }

    static {
        try {
            setFlagsMethod = TintSettings.findMethod(Window.class, "setFlags", new Class[] { int.class, int.class });
        }
        catch (Exception e) {
            XposedBridge.log(e);
        }
    }

    /**
     * Per Window.setFlags, only the bits set in mask change. Does nothing if the method lookup
     * failed, and logs failures.
     */
    public static void setFlags(Window window, int  flags, int mask) {
        try {
            if (setFlagsMethod != null) {
                XposedBridge.invokeOriginalMethod(setFlagsMethod, window, new Object[] { flags, mask });
            }
        }
        catch (Exception e) {
            XposedBridge.log(e);
        }
    }
}
