/*
 * Sets the highest bit of View's private mPrivateFlags field by reflection, for views that report
 * themselves opaque, and leaves other views alone.
 */
package unnamed;

import android.view.View;

import de.robv.android.xposed.XposedBridge;

import java.lang.reflect.Field;

public final class ViewFlagHelper {
    private static Field privateFlagsField;

    public static void warmUp() {
        // just to cause initialization of this class
    }

    static {
        try {
            privateFlagsField = TintSettings.findField(View.class, "mPrivateFlags");
        }
        catch (Exception e) {
            XposedBridge.log(e);
        }
    }

    /**
     * Does nothing when the field lookup failed or access throws.
     */
    public static void setOpaqueFlag(View view) {
        if (view.isOpaque()) {
            if (privateFlagsField != null) {
                try {
                    int privateFlags = (Integer)privateFlagsField.get(view);

                    // ORs in only bit 31, so the other flag bits are preserved; as a signed int
                    // the result is negative.
                    privateFlags |= 0x80000000;

                    privateFlagsField.set(view, privateFlags);
                }
                catch (IllegalAccessException e) {
                }
            }
        }
    }
}
