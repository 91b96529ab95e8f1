/*
 * Resolves the platform ActionBarContainer class and its mBackground field once through reflection
 * when the class loads. Callers can then test whether an object is exactly that class and read its
 * background drawable. Lookup failures are swallowed and leave the fields null, so the methods
 * fall back to false or null.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;

public final class ActionBarBackgroundReflector {
    private static Class actionBarContainerClass;

    private static Field backgroundField;

    /**
     * Empty on purpose: calling any static method forces the static initializer below to run, so
     * callers can pay the reflection cost early.
     */
    public static void warmUp() {
    }

    static {
        try {
            actionBarContainerClass = TintSettings.findClassSafe("com.android.internal.widget.ActionBarContainer", null);

            if (actionBarContainerClass != null) {
                backgroundField = TintSettings.findField(actionBarContainerClass, "mBackground");
            }
        }
        catch (Exception e) {
        }
    }

    public static Drawable getBackground(Object obj) {
        // Returns null when the field wasn't found or access fails.
        if (backgroundField != null)
            try {
                return (Drawable)backgroundField.get(obj);
            }
            catch (IllegalAccessException e) {
            }

        return null;
    }

    public static boolean isActionBarContainer(Object obj) {
        // Compares classes exactly, so subclasses don't match; obj must be non-null once the class
        // has been found.
        return actionBarContainerClass != null && actionBarContainerClass == obj.getClass();
    }
}
