/*
 * Compares isInputViewShown before and after a hooked InputMethodService method, and sends
 * ActionIntent(2) only on a hidden-to-shown change. wasShown is per-instance state written in
 * beforeHook, so each before call must pair with its after call.
 */
package unnamed;

import android.inputmethodservice.InputMethodService;

final class InputViewShowHook extends ObservedHook {

	private boolean wasShown;

	private InputViewShowHook(InputMethodHook hook) {}

	InputViewShowHook(InputMethodHook hook, byte b) {
		this(hook);
	}
	
	@Override
	protected final void beforeHook(HookParam param) {
		wasShown = ((InputMethodService) param.param.thisObject).isInputViewShown();
		
	}

	@Override
	protected final void afterHook(HookParam param) {
		InputMethodService ims = (InputMethodService) param.param.thisObject;
		if (ims.isInputViewShown() && !wasShown)
		{
			TintSettings.sendBroadcastSafe(ims, new ActionIntent(2));
		}
		
	}
}
