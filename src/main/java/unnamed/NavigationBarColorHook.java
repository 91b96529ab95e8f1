/*
 * Intercepts the window's navigation bar colour setter before it runs. When the window has its own
 * BarTintController, the colour goes to that controller and the original call is cancelled.
 * Otherwise the call goes ahead unchanged.
 */
package unnamed;

import android.view.Window;

final class NavigationBarColorHook extends ObservedHook {

	private NavigationBarColorHook() {}

	NavigationBarColorHook(byte b) {
		this();
	}

	@Override
	protected final void beforeHook(HookParam param) {
        Window window = (Window) param.param.thisObject;
        final BarTintController controller = BarTintController.getForWindow(window);
        // getForWindow may return a controller bound to a different window. The identity check
        // keeps such calls on the original path.
        if (controller == null || controller.window != window)
            return;
        // On a controlled window, the value goes only to the controller, and the original setter
        // never runs.
        controller.setNavColorImmediate((int) param.getArg(0), false);
        param.setResult(null);
	}
}
