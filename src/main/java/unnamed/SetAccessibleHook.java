/*
 * Hooks AccessibleObject.setAccessible(boolean) with an XposedFieldFilter callback built from this
 * hook set.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

public class SetAccessibleHook extends HookSet {
    @Override
    protected final void initHooks(ClassLoader classLoader) {
        addHook(AccessibleObject.class, "setAccessible", boolean.class, new XposedFieldFilter(this));
    }
}
