/*
 * Intercepts the window's status bar colour setter before it runs. For a window with its own
 * BarTintController, the value is always stored in the status tint. It is then routed to the
 * status, navigation and task colours according to autoColour, with a repaint only when a setter
 * reports a change. The original call is cancelled in that case. For any other window the call
 * goes ahead, and an opaque colour may also be copied to the navigation bar.
 */
package unnamed;

import android.view.Window;

final class StatusBarColorHook extends ObservedHook {

	private StatusBarColorHook() {}

	StatusBarColorHook(byte b) {
		this();
	}

	@Override
	protected final void beforeHook(HookParam param) {
		Window window = (Window) param.param.thisObject;
        int color = (int) param.getArg(0);
        BarTintController controller = BarTintController.getForWindow(window);
        if (controller != null && controller.window == window) {
            // The override is marked before any colour setter runs.
            controller.colorsProvided = true;
            // statusTint receives the raw value every time, whatever the branches below decide.
            controller.statusTint.setColor(color);
            // With autoColour, translucent values are kept only when keepTransparentColor is set.
            // Opaque values go to the nav bar and repaint only if they changed.
            if (controller.barSettings.autoColour) {
	            	if (!TintSettings.isTranslucent(color)) {
		            if (controller.setNavColorImmediate(color, true))
		                controller.applyTintAll(false, false);
	            } else if (controller.barSettings.keepTransparentColor) {
		            controller.setStatusColor(color, color, true);
		            controller.applyTintAll(false, false);
	            }
            } else {
	            	// Each flag records whether its setter reported a change. For a translucent
	            	// colour the navigation colour is not touched, and its flag copies the status
	            	// result.
	            	boolean statusBarChanged = controller.setStatusColor(color, color, true);
	            	boolean navBarChanged;
	            	if (!TintSettings.isTranslucent(color))
		            navBarChanged = controller.setNavColorImmediate(color, true);
	            	else navBarChanged = statusBarChanged;
	            	// The compound or always calls setTaskColor. The repaint happens only if some
	            	// value changed.
	            	navBarChanged |= controller.setTaskColor(color);
		        // Non-short-circuit | still gives the same result here, because both flags are
		        // already computed.
		        if (statusBarChanged | navBarChanged)
		            controller.applyTintAll(false, false);
            }
            // The original call is skipped for every controlled window. Uncontrolled windows only
            // sync an opaque value when syncNavigationbar is on.
            param.setResult(null);
        } else if (TintSettings.getInstance(null).syncNavigationbar &&
                !TintSettings.isTranslucent(color))
            WindowColorHelper.setNavigationBarColor(window, color);
	}
}
