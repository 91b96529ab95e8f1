/*
 * Registers a fixed-value hook on a version-code getter and marks that hook as unhooked.
 */
package unnamed;

public class VersionCodeHook extends HookSet {

	@Override
	protected final void initHooks(ClassLoader loader) {
		addHook("com.branorel.android.Version",
				"getVersionCode", new FixedValueHook(this))
			.unhooked = true;
	}

}
