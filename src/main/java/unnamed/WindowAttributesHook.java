/*
 * After a hooked Window method taking LayoutParams returns, makes the window's own
 * BarTintController reapply insets; windows without their own controller are ignored.
 */
package unnamed;

import android.view.Window;

final class WindowAttributesHook extends ObservedHook {

	private WindowAttributesHook() {}

	WindowAttributesHook(byte b) {
		this();
	}

	@Override
	protected final void afterHook(HookParam param) {
		final Window window = (Window) param.param.thisObject;
	    final BarTintController controller = BarTintController.getForWindow(window);
	    if (controller == null || controller.window != window)
	        return;
	    controller.onApplyInsets(true, null, true);
		
	}
}
