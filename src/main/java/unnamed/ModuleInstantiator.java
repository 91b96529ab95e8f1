/*
 * Builds one HookSet subclass through the first constructor returned by getConstructors, and adds
 * it to registry.hooks under its class name. Parameters that are HookSet types are filled with
 * existing sets found through moduleLookup. If one of them is not found yet, the call stops and
 * returns false, and the next call resumes at the same parameter. Once creation succeeds, every
 * later call returns true at once.
 */
package unnamed;

import java.lang.reflect.Constructor;

final class ModuleInstantiator {
    private HookManager moduleLookup;
    private HookModule registry;
    private Class moduleClass;
    private Constructor constructor;
    private Class[] paramTypes;
    private Object[] args;
    private boolean created;
    private int paramIndex;

    public ModuleInstantiator(HookManager manager, HookModule registry, Class moduleClass) {
        this.moduleLookup = manager;
        this.registry = registry;
        this.moduleClass = moduleClass;

        constructor = moduleClass.getConstructors()[0];
        paramTypes = constructor.getParameterTypes();
        // args stays null for a no-argument constructor, which newInstance accepts.
        if(paramTypes.length > 0) args = new Object[paramTypes.length];
    }

    public final boolean resolveAndCreate() {
        if(!created) {
            Class hcType = HookSet.class;
            int i;

            // Starts from paramIndex, so arguments resolved on earlier calls are kept.
            for(i = paramIndex; i < paramTypes.length; i++) {
                Class type = paramTypes[i];

                // Parameters of a HookSet type are filled by class-name lookup. Every other
                // parameter receives null, so a primitive parameter makes newInstance fail.
                if(hcType.isAssignableFrom(type)) {
                    HookSet module = moduleLookup.findHook(type.getName());

                    if(module == null) {
                        // Leaves paramIndex at the missing dependency so that a later call retries
                        // this parameter.
                        break;
                    } else {
                        args[paramIndex++] = module;
                    }
                } else {
                    args[paramIndex++] = null;
                }
            }

            if(paramIndex == paramTypes.length) {
                try {
                    HookSet module = (HookSet)constructor.newInstance(args);
                    String name = module.getClass().getName();
                    registry.hooks.put(name, module);
                    created = true;
                    return true;
                } catch(Exception ex) {
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
