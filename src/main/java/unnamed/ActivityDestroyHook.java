/*
 * Runs before an Activity is destroyed. If the activity has a BarTintController, that controller
 * is shut down. If it has none and its window shows the wallpaper, that window's WindowColorHolder
 * releases its activity and config.
 */
package unnamed;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

final class ActivityDestroyHook extends ObservedHook {

	ActivityDestroyHook(byte b) {}

	@Override
	protected final void beforeHook(HookParam param) {

		Activity activity = (Activity) param.param.thisObject;
		BarTintController bc = BarTintController.getForActivity(activity);
		

		if (bc != null) {

			// The lookup can return a controller that belongs to another activity, so only a
			// controller owned by this activity is shut down.
			if (bc.activity == activity)
				bc.onDestroyed();

		}
		else {

			Window w = activity.getWindow();
			WindowManager.LayoutParams attrs = w.getAttributes();

			if ((attrs.flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0) {

				WindowColorHolder holder = WindowColorHolder.forWindow(w);
				if (holder != null) {
					holder.activity = null;
					holder.config = null;
				}
			}

		}

	}

}
