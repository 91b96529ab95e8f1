/*
 * Before a hooked Activity method runs, puts the activity's own BarTintController into state 8; a
 * missing controller or one owned by another activity is skipped.
 */
package unnamed;

import android.app.Activity;

final class ActivityStopHook extends ObservedHook {

	private ActivityStopHook() {}

	ActivityStopHook(byte b) {
		this();
	}

	@Override
	protected final void beforeHook(HookParam param) {
		final Activity activity = (Activity) param.param.thisObject;
	    final BarTintController controller = BarTintController.getForActivity(activity);
	    if (controller == null || controller.activity != activity)
	        return;
	    controller.setState(8);
		
	}
}
