/*
 * Runs after the hooked show-input call returns. It sets the global Settings.imeShown flag when
 * that call returned true, and a false result leaves the flag unchanged.
 */
package unnamed;

final class ShowSoftInputHook extends ObservedHook {

	private ShowSoftInputHook() {}

	ShowSoftInputHook(byte b) {
		this();
	}

	@Override
	protected final void afterHook(HookParam param) {
		// The original result must be a non-null Boolean. Unboxing fails otherwise.
		if ((Boolean) param.param.getResult()) {
			Settings.imeShown = true;
		}
	}
}
