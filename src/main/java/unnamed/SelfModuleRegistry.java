/*
 * Returns a new list on each call, holding one patch entry that pairs VersionCodeHook with the
 * label "SelfModule".
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SelfModuleRegistry extends HookModule {
    @Override
    protected final List getPatches() {
        ArrayList patches = new ArrayList();
        patches.add(new PatchEntry(VersionCodeHook.class, "SelfModule"));
        return patches;
    }
}
