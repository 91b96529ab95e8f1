/*
 * Hook module whose patches pair DecorViewHooks, InputMethodHook and ToastHook with "DecorView",
 * "InputMethodService" and "Toast".
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class WindowHooks extends HookModule {
	public WindowHooks() {
		super();
	}

	@Override
	protected final List getPatches() {
		ArrayList value = new ArrayList();
		value.add(new PatchEntry(DecorViewHooks.class, "DecorView"));
		value.add(new PatchEntry(InputMethodHook.class, "InputMethodService"));
		value.add(new PatchEntry(ToastHook.class, "Toast"));
		return value;
	}
}
