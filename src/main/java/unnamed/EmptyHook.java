/*
 * Hook whose after-callback does nothing, so the hooked call runs unchanged.
 */
package unnamed;

final class EmptyHook extends ObservedHook {

	EmptyHook(byte b) {}

	@Override
	protected final void afterHook(HookParam param) {

	}

}
