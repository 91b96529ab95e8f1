/*
 * Keeps a program's hook modules and resolves hooks by name. registerModule instantiates a module
 * class reflectively and files it in an ordered list, or in a map under the package name when
 * there is one. The module then queues watchers for its patch classes through addWatcher. resetAll
 * runs those watchers and then reinstalls the hooks of the list modules and the late modules.
 * findHook searches the list before the map. Subclasses supply onLoad and registerModules.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class HookManager {
    public final HashMap modulesByKey = new HashMap();
    public String modulePath;
    /**
     * Copy-on-write, so that resetAll can remove entries while it walks the list by index.
     */
    private List watchers = new CopyOnWriteArrayList();
    private List moduleList = new ArrayList();
    private List lateModules = new ArrayList();

    public abstract void onLoad();

    public final HookSet findHook(String name) {
        Iterator it = moduleList.iterator();
        while (it.hasNext()) {
            HookSet hook = ((HookModule) it.next()).findHook(name);
            if (hook != null) {
                return hook;
            }
        }
        Iterator it2 = modulesByKey.values().iterator();
        while (it2.hasNext()) {
            HookSet hook = ((HookModule) it2.next()).findHook(name);
            if (hook != null) {
                return hook;
            }
        }
        return null;
    }

    public abstract void registerModules();

    public final void registerModule(LoadedPackage pkg, Class moduleClass) {
        try {
            HookModule module = (HookModule) moduleClass.newInstance();
            if (pkg.packageName == null) {
                moduleList.add(module);
            } else {
                modulesByKey.put(pkg.packageName, module);
            }
            module.registerPatches(this);
        } catch (Throwable e) {
            // Construction failures, including checked reflection exceptions, reach the caller
            // unchanged and unwrapped.
            throw sneakyThrow(e);
        }
    }

    public final void registerLateModule(Class moduleClass) {
        try {
            HookModule module = (HookModule) moduleClass.newInstance();
            lateModules.add(module);
            module.registerPatches(this);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public void callModule(String key, LoadedPackage pkg) {
        HookModule module = (HookModule) modulesByKey.get(key);
        if (module != null) {
            // Keys with no module are ignored. Map modules are reinstalled only here, with the
            // caller's package.
            module.resetHooks(pkg);
        }
    }

    /**
     * Classes that aren't HookSet subtypes are skipped.
     */
    public final void addWatcher(HookModule module, Class watchedClass) {
        if (HookSet.class.isAssignableFrom(watchedClass)) {
            watchers.add(new ModuleInstantiator(this, module, watchedClass));
        }
    }

    public final void resetAll() {
        for (int i = 0; i < watchers.size(); i++) {
            ModuleInstantiator instantiator = (ModuleInstantiator) watchers.get(i);
            if (instantiator.resolveAndCreate()) {
                watchers.remove(instantiator);
                // After a success the scan restarts at index 0, because the loop increment turns
                // -1 into 0. Watchers passed over earlier are therefore tried again.
                i = -1;
            }
        }
        // Watchers that never succeeded are dropped, so each resetAll consumes the whole queue.
        watchers.clear();
        for (HookModule module : (List<HookModule>) moduleList) {
            // List and late modules get a fresh LoadedPackage, not a caller-supplied one.
            module.resetHooks(new LoadedPackage());
        }
        for (HookModule module2 : (List<HookModule>) lateModules) {
            module2.resetHooks(new LoadedPackage());
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
