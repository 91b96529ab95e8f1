/*
 * After a hooked Activity method taking a Bundle returns, sets state 5 on the BarTintController
 * owned by that exact activity, ignoring a missing or foreign controller.
 */
package unnamed;

import android.app.Activity;

final class ActivityPostCreateHook extends ObservedHook {

	private ActivityPostCreateHook() {}

	ActivityPostCreateHook(byte b) {
		this();
	}

	@Override
	protected final void afterHook(HookParam param) {
		final Activity activity = (Activity) param.param.thisObject;
	    BarTintController controller = BarTintController.getForActivity(activity);
	    if (controller == null || controller.activity != activity)
	        return;
	    controller.setState(5);
		
	}
}
