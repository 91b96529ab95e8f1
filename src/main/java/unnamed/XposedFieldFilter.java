/*
 * Before a hooked call on a reflective object runs, checks whether the object is a Field that
 * matches one of two class-and-field pairs looked up from StringTable and HookedMethodNames, and
 * sets a null result for those fields only.
 */
package unnamed;

import java.lang.reflect.Field;

/**
 * Skips setAccessible on the hook framework's own guarded fields, so an app cannot reach the hook
 * table by reflection and switch the hooks off.
 */
final class XposedFieldFilter extends ObservedHook {
    XposedFieldFilter(SetAccessibleHook module) {
        super();
    }

    @Override
    protected final void beforeHook(HookParam param) {
        // Methods, constructors and any other objects pass through untouched.
        if (param.param.thisObject instanceof Field) {
            Field field = (Field) param.param.thisObject;
            String className = field.getDeclaringClass().getName();
            String fieldName = field.getName();
            // Class and field name must match within the same pair, so a field with a listed name
            // on another class is not filtered.
            if ((className.equals(StringTable.getString(17)) && fieldName.equals(HookedMethodNames.getName(3)))
                    || (className.equals(StringTable.getString(16)) && fieldName.equals(HookedMethodNames.getName(6)))) {
                param.setResult(null);
            }
        }
    }
}
