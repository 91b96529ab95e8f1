/*
 * A hook module whose getPatches builds a fresh two-entry list on every call, holding
 * WindowPermissionModule and SetAccessibleHook.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PatchRegistry extends HookModule {
    @Override
    public final List getPatches() {
        List arrayList = new ArrayList();
        arrayList.add(new PatchEntry(WindowPermissionModule.class, "XiaoMiPatch"));
        arrayList.add(new PatchEntry(SetAccessibleHook.class, "XposedPatch"));
        return arrayList;
    }
}
