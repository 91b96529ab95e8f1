/*
 * After a hooked View call has run, looks up the BarTintController for that view and tests whether
 * the view is that controller's own decor view.
 */
package unnamed;

import android.view.View;

final class ViewDetachHook extends ObservedHook {

	private ViewDetachHook() {}

	ViewDetachHook(byte b) {
		this();
	}

	@Override
	protected final void afterHook(HookParam param) {
		View view = (View) param.param.thisObject;
		BarTintController controller = BarTintController.getForView(view);
		// Only the controller's own decor view is considered. Child views that share the
		// controller are ignored.
		if (controller != null && controller.decorView == view) {
		}
	}
}
