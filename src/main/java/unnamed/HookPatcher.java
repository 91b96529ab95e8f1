/*
 * Reads a static map through reflection, looking up its class and field by numeric id via
 * TintSettings. For each value in the map it reads an Object array field, also found by id. Every
 * entry whose class is in this class's package is swapped for one shared PassThroughHook, while
 * other entries are left in place.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

public class HookPatcher {
    // Replaces every hook from this package in the hooked-methods map with an empty hook
    public static void patch() {
        try {
            Map list;
            // The field is static, hence get(null); setAccessible lets private fields be read.
            Field field = TintSettings.findFieldById(TintSettings.findClassById(17, null,  false), 48);
            AccessibleObject.setAccessible(new AccessibleObject[]{field}, true);
            list = (Map)field.get(null);
            Package pkg = HookPatcher.class.getPackage();
            PassThroughHook ptHook = new PassThroughHook();
            Iterator iter = list.values().iterator();
            for(; iter.hasNext(); ) {
                Object bridged = iter.next();
                Field hooksField = TintSettings.findFieldById(bridged.getClass(), 9);
                AccessibleObject.setAccessible(new AccessibleObject[]{hooksField}, true);
                Object[] hooks = (Object[])hooksField.get(bridged);
                for(int index = 0; index < hooks.length; ++index) {
                    if(hooks[index].getClass().getPackage() == pkg) {
                        hooks[index] = ptHook;
                    }
                }
            }
        }
        catch (Throwable e) { }
    }
}
