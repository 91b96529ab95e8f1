/*
 * After a hooked Activity method returns, either lets the activity's own controller handle
 * resuming or picks the bar colors for a window that has no controller. Floating windows that
 * match their parent in both directions reset colors, and other floating windows reapply the
 * current controller's tint. Wallpaper windows send their configured icon colors, and every other
 * window resets.
 */
package unnamed;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

final class ActivityResumeHook extends ObservedHook {

	private ActivityResumeHook() {}

	ActivityResumeHook(byte b) {
		this();
	}

	@Override
	protected final void afterHook(HookParam param) {
		Activity activity = (Activity) param.param.thisObject;
	    BarTintController controller = BarTintController.getForActivity(activity);
	    if (controller != null) {
	        // A controller owned by another activity ends the call with no reset at all.
	        if (controller.activity == activity)
	            controller.onResumed();
	        return;
	    }
	    final Window win = activity.getWindow();
	    if (win.isFloating()) {
	        WindowManager.LayoutParams lp = win.getAttributes();
	        // -1 is MATCH_PARENT, so a floating window that matches its parent in both width and
	        // height is treated like a full-screen one.
	        if (lp.width == -1 && lp.height == -1)
	            BarTintController.resetColors(activity);
	        else {
		    	    controller = BarTintController.getCurrent();
		    	    if (controller != null)
		    	        controller.applyTintAll(true, false);
	        }
	        return;
	    }
	    // wallpaper windows (FLAG_SHOW_WALLPAPER)
	    if ((win.getAttributes().flags & 0x100000) != 0) {
	        WindowColorHolder wh = WindowColorHolder.forWindow(win);
	        if (wh != null) {
	            BarTintController
	                    .sendStatusBarColor(wh.activity, wh.config.wallpaperWindowStatusIconColor);
	            BarTintController.sendNavBarColor(wh.activity, wh.config.wallpaperWindowNavIconColor);
	            // The task color reuses the navigation icon color; a window with no color holder
	            // falls back to a reset.
	            BarTintController.sendTaskColor(wh.activity, wh.config.wallpaperWindowNavIconColor);
	        } else
	            BarTintController.resetColors(activity);
	        return;
	    }
	    BarTintController.resetColors(activity);
		
	}
}
