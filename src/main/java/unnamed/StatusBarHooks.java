/*
 * Hook module whose patches pair StatusBarTinter with "PhoneStatusBar" and ScreenTinter with
 * "NavigationBar".
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class StatusBarHooks extends HookModule {
	public StatusBarHooks() {
		super();
	}

	@Override
	protected final List getPatches() {
		ArrayList value = new ArrayList();
		value.add(new PatchEntry(StatusBarTinter.class, "PhoneStatusBar"));
		value.add(new PatchEntry(ScreenTinter.class, "NavigationBar"));
		return value;
	}
}
