/*
 * Base for a group of named hooks. registerPatches hands each patch class from getPatches to the
 * manager as a watcher. findHook looks a hook up by name, and resetHooks installs every hook with
 * the package's class loader.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class HookModule {
    final HashMap hooks = new HashMap();

    protected abstract List getPatches();

    public final HookSet findHook(String name) {
        return (HookSet) hooks.get(name);
    }

    public final void resetHooks(LoadedPackage pkg) {
        for (HookSet hook : (Collection<HookSet>) hooks.values()) {
            hook.install(pkg.classLoader);
        }
    }

    public final void registerPatches(HookManager manager) {
        for (PatchEntry patch : (List<PatchEntry>) getPatches()) {
            manager.addWatcher(this, patch.patchClass);
        }
    }
}
