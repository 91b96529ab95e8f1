/*
 * Reads private state out of NinePatchDrawable and GradientDrawable by reflection. The static
 * initializer picks field names by API level. Each getter walks from the drawable to its inner
 * state object and then to the wanted value. A getter returns null when lookup or access fails, so
 * callers must handle a missing NinePatch or color array.
 */
package unnamed;

import android.graphics.NinePatch;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;

import java.lang.reflect.Field;

public final class DrawableHelper {
    private static Field ninePatchStateField, ninePatchField, gradientStateField, gradientColorsField;

    /**
     * Empty; calling it only forces the static initializer to run.
     */
    public static void warmUp() {
    }

    static {
        // Catching Throwable keeps class loading from failing if a lookup throws an error; fields
        // left null are handled by the getters.
        try {
            // From API 24 the NinePatch sits inside a state object, so two fields are needed; on
            // earlier levels it sits directly on the drawable.
            if (Build.VERSION.SDK_INT >= 24) {
                ninePatchStateField = TintSettings.findField(NinePatchDrawable.class, "mNinePatchState");

                Class nineStateClass = TintSettings.findClassSafe("android.graphics.drawable.NinePatchDrawable.NinePatchState", null);

                if (nineStateClass != null) {
                    ninePatchField = TintSettings.findField(nineStateClass, "mNinePatch");
                }
            }
            else {
                ninePatchField = TintSettings.findField(NinePatchDrawable.class, "mNinePatch");
            }

            Class gradientStateClass = TintSettings.findClassSafe("android.graphics.drawable.GradientDrawable.GradientState", null);

            // The state field is looked up only when the state class resolves, so the two gradient
            // fields are set together unless a lookup throws part-way.
            if (gradientStateClass != null) {
                gradientStateField = TintSettings.findField(GradientDrawable.class, "mGradientState");

                // The colors array field is named mGradientColors from API 23 and mColors before
                // that.
                if (Build.VERSION.SDK_INT >= 23) {
                    gradientColorsField = TintSettings.findField(gradientStateClass, "mGradientColors");
                }
                else {
                    gradientColorsField = TintSettings.findField(gradientStateClass, "mColors");
                }
            }
        }
        catch (Throwable e) {
        }
    }

    public static NinePatch getNinePatch(NinePatchDrawable ninePatchDrawable) {
        // No null check on this path: a missing field throws inside the try, and the method falls
        // through to null.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Object nineStateObj = ninePatchStateField.get(ninePatchDrawable);

                return (NinePatch)ninePatchField.get(nineStateObj);
            }
            catch (Exception e) {
            }
        }
        else {
            if (ninePatchField != null) {
                try {
                    return (NinePatch)ninePatchField.get(ninePatchDrawable);
                }
                catch (Exception e) {
                }
            }
        }

        return null;
    }

    public static int[] getGradientColors(GradientDrawable gradientDrawable) {
        // Both hops are needed: from the drawable to its GradientState, then from the state to its
        // color array.
        if (gradientStateField != null && gradientColorsField != null) {
            try {
                Object gradientStateObj = gradientStateField.get(gradientDrawable);

                return (int[])gradientColorsField.get(gradientStateObj);
            }
            catch (Exception e) {
            }
        }

        return null;
    }
}
