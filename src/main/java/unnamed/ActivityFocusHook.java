/*
 * Before a hooked Activity method taking a boolean runs, stores that boolean as the focused flag
 * on the activity's own BarTintController. When it is true, it forces both tints and both color
 * signals, then requests a full tint update.
 */
package unnamed;

import android.app.Activity;

final class ActivityFocusHook extends ObservedHook {

	private ActivityFocusHook() {}

	ActivityFocusHook(byte b) {
		this();
	}

	@Override
	protected final void beforeHook(HookParam param) {
		final Activity activity = (Activity) param.param.thisObject;
	    final BarTintController controller = BarTintController.getForActivity(activity);
	    // A controller found for a different activity is ignored, the same as a missing one.
	    if (controller == null || controller.activity != activity)
	        return;
	    controller.focused = (Boolean) param.getArg(0);
	    if (controller.focused) {
	        controller.navTint.setForced(true);
	        controller.navColorSignal.setForced(true);
          controller.statusTint.setForced(true);
          controller.statusColorSignal.setForced(true);
	        controller.updateTintState(true, true, true, true);
	    }
		
	}
}
