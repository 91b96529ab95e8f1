/*
 * Wraps a patch class, which HookModule.registerPatches passes to the manager as a watcher.
 */
package unnamed;

public final class PatchEntry {
    Class patchClass;

    public PatchEntry(Class clazz, String name) {
        patchClass = clazz;
    }
}
