/*
 * Finds BarTintController instances starting from a root object, using methods looked up by id
 * through TintSettings. It lists view names and resolves each name to a View. It keeps views whose
 * class is exactly the window holder class from ViewWindowHelper, and picks the index-th one that
 * has a controller. A null screen falls back to a root obtained from a static method. Reflection
 * failures are logged and turn into nulls, so callers get null when nothing matches.
 */
package unnamed;

import android.view.View;

import de.robv.android.xposed.XposedBridge;

import java.lang.reflect.Method;

public final class ViewFinder {
    private static Method viewNamesMethod, findViewMethod, rootMethod;

    public static void warmUp() {
    }

    static {
        try {
            // All three methods come from this one class, resolved by id.
            Class findViewClass = TintSettings.findClassById(2, null, false);

            viewNamesMethod = TintSettings.findMethodById(findViewClass, 15, new Class[0]);
            findViewMethod = TintSettings.findMethodById(findViewClass, 13, new Class[] { String.class });
            rootMethod = TintSettings.findPublicMethod(findViewClass, 12);
        }
        catch (Exception e) {
            XposedBridge.log(e);
        }
    }

    private static String[] getViewNames(Object screen) {
        try {
            if (viewNamesMethod != null)
                return (String[])viewNamesMethod.invoke(screen);
        }
        catch (Exception e) {
            XposedBridge.log(e);
        }

        return null;
    }

    private static View findView(Object screen, String name) {
        try {
            if (findViewMethod != null)
                return (View)findViewMethod.invoke(screen, name);
        }
        catch (Exception e) {
            XposedBridge.log(e);
        }

        return null;
    }

    /**
     * Invoked with a null receiver, so the method must be static.
     */
    private static Object getRoot() {
        Object result = null;

        try {
            if (rootMethod != null) {
                result = rootMethod.invoke(null);
            }
        }
        catch (Exception e) {
            XposedBridge.log(e);
        }

        return result;
    }

    public static BarTintController find(Object screen) {
        return findAt(screen, 0);
    }

    /**
     * Walks names from last to first, counting only views that have a controller: with index 1 and
     * controllers at names 4, 2 and 0, it returns the one for name 2.
     */
    public static BarTintController findAt(Object screen, int index) {
        BarTintController result = null;

        if (screen == null) {
            screen = getRoot();
        }

        String[] viewNames = getViewNames(screen);

        if (viewNames != null && viewNames.length > 0) {
            for (int i = viewNames.length - 1, j = 0; i >= 0; --i) {
                View view = findView(screen, viewNames[i]);

                // Exact class match; subclasses of the window holder class are skipped.
                if (view != null && view.getClass() == ViewWindowHelper.getWindowHolderClass()) {
                    BarTintController tintController = BarTintController.getForView(view);

                    if (tintController != null) {
                        // j counts only matches, so views without a controller don't use up an
                        // index.
                        if (j++ == index) {
                            result = tintController;

                            break;
                        }
                    }
                }
            }
        }

        return result;
    }
}
