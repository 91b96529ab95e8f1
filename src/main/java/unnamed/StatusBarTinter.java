/*
 * Shared state for the status bar color filter, plus its hook setup. initHooks resolves classes by
 * numeric id, hooks the layer class with LayerListenerHook, and hooks a method of a system UI
 * class with SystemUiVisibilityHook, using parameter types that depend on the SDK level.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Status bar color filter.
 * 
 * Views are drawn on hardware layers whose paint applies the filter.
 */
public class StatusBarTinter extends HookBase {
    int currentColor;
    Object hostObject;
    ViewGroup rootGroup;
    TintSettings settings;
    int state;
    ViewGroup targetGroup;
    private Field systemUiField;
    private Method systemUiMethod;
    PaintPair paints = new PaintPair();
    boolean layersEnabled;

    @Override
    protected final void initHooks(ClassLoader classLoader) {
        Class layerClass = TintSettings.findClassById(18, classLoader, false);
        // From SDK 26 the class is looked up by id 15; on older levels it is looked up by id 14.
        Class systemUiClass = Build.VERSION.SDK_INT >= 26 ? TintSettings.findClassById(15, classLoader, false)
                : TintSettings.findClassById(14, classLoader, false);
        if (layerClass != null)
            addHook(layerClass, 22, new Object[] {
                        new LayerListenerHook(this) });
        if (systemUiClass != null)
            if (Build.VERSION.SDK_INT >= 24) {
                addHook(systemUiClass, 46,
                        new Object[] { Integer.TYPE, Integer.TYPE,
                            Integer.TYPE, Integer.TYPE, Rect.class, Rect.class,
                            new SystemUiVisibilityHook(this) });
                systemUiMethod = TintSettings.findMethodById(
                systemUiClass, 46,
                new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE,
                    Rect.class, Rect.class });
                systemUiField = TintSettings.findField(systemUiClass, "mSystemUiVisibility");
            } else {
                addHook(systemUiClass, 46,
                        new Object[] { Integer.TYPE, Integer.TYPE,
                            new SystemUiVisibilityHook(this) });
                // Below SDK 24, only SDK 23 stores the method and the mSystemUiVisibility field;
                // on lower levels both stay null.
                if (Build.VERSION.SDK_INT == 23) {
                    systemUiMethod = TintSettings.findMethodById(
                    systemUiClass, 46,
                    new Class[] { Integer.TYPE, Integer.TYPE });
                    systemUiField = TintSettings.findField(
                    systemUiClass, "mSystemUiVisibility");
                }
            }
    }
}
