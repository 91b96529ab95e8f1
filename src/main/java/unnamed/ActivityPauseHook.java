/*
 * Before a hooked Activity method runs, moves the activity's own BarTintController to state 7 and
 * touches its four pending tint and color tasks with true.
 */
package unnamed;

import android.app.Activity;

final class ActivityPauseHook extends ObservedHook {

	private ActivityPauseHook() {}

	ActivityPauseHook(byte b) {
		this();
	}

	@Override
	protected final void beforeHook(HookParam param) {
		final Activity activity = (Activity) param.param.thisObject;
	    final BarTintController controller = BarTintController.getForActivity(activity);
	    // Controllers that are missing or owned by another activity are left untouched.
	    if (controller == null || controller.activity != activity)
	        return;
	    controller.setState(7);
	    controller.delayedTint.touch(true);
	    controller.tintWatcher.touch(true);
	    controller.statusColorUpdater.touch(true);
	    controller.navColorTask.touch(true);
		
	}
}
