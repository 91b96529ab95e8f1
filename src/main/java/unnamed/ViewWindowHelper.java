/*
 * Resolves two classes by id through TintSettings, plus reflected fields on them: mView on the
 * first, and on the second a Window field whose name depends on API level. Callers use
 * getWindowHolderClass to recognise holder views, getWindow to read their Window, and getView to
 * read the root View. Lookup failures are logged, and the getters return null.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

import de.robv.android.xposed.XposedBridge;

import java.lang.reflect.Field;

public final class ViewWindowHelper {
    private static Class viewRootClass, windowHolderClass;

    private static Field windowField, viewField;

    public static void warmUp() {
        // just to cause initialization of this class
    }

    static {
        try {
            // Id by API level: 24 and above use 5, 23 uses 11, and earlier levels use 8.
            int windowHolderID = Build.VERSION.SDK_INT >= 24 ? 5 : Build.VERSION.SDK_INT == 23 ? 11 : 8;

            viewRootClass = TintSettings.findClassById(1, null, false);
            windowHolderClass = TintSettings.findClassById(windowHolderID, null, false);

            // From API 24 the Window is read from mWindow; earlier levels use the field named
            // this$0.
            if (Build.VERSION.SDK_INT >= 24)
                windowField = TintSettings.findField(windowHolderClass, "mWindow");
            else
                windowField = TintSettings.findField(windowHolderClass, "this$0");

            viewField = TintSettings.findField(viewRootClass, "mView");
        }
        catch (Exception | Error e) {
            XposedBridge.log(e);
        }

    }

    public static Class getWindowHolderClass() {
        return windowHolderClass;
    }

    public static Class getViewRootClass() {
        return viewRootClass;
    }

    public static View getView(Object screen) {
        try {
            if (viewField != null)
                return (View)viewField.get(screen);
        }
        catch (Exception e) {
        }

        return null;
    }

    public static Window getWindow(View view) {
        Window result = null;

        try {
            // No null check: if the lookup failed, the access throws, is logged, and null is
            // returned.
            result = (Window)windowField.get(view);
        }
        catch (Throwable e) {
            XposedBridge.log(e);
        }

        return result;
    }
}
