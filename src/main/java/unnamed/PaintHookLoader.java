/*
 * Runs a fixed series of class and method lookups through TintSettings by numeric id once, when
 * the class first loads; warmUp exists only to trigger that load.
 */
package unnamed;

import android.graphics.Paint;

import de.robv.android.xposed.XposedBridge;

public final class PaintHookLoader {
    public static void warmUp() {
    }

    static {
        try {
            Class layoutClass = TintSettings.findClassById(3, null, false);

            TintSettings.findMethodById(layoutClass, 14, new Class[0]);

            Class layoutLineClass = TintSettings.findClassById(4, null, false);

            TintSettings.findMethodById(layoutLineClass, 41, new Class[] { int.class, Paint.class });
            TintSettings.findMethodById(layoutLineClass, 44, new Class[] { int.class });
        }
        catch (Exception e) {
            // A lookup failure stops the remaining lookups and is written to the Xposed log
            // instead of failing class loading.
            XposedBridge.log(e);
        }
    }
}
