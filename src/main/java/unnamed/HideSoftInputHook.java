package unnamed;

final class HideSoftInputHook extends ObservedHook {
	HideSoftInputHook(byte b) {
	}

	@Override
	protected final void afterHook(HookParam param) {

		Boolean result = (Boolean) param.param.getResult();

		// Only a true result clears the flag, and false leaves it set.
		if (result) {

			// Clear the flag once the hooked call returns true
			Settings.imeShown = false;
		}

	}

}
