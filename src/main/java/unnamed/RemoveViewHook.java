/*
 * When guardBackground is on and the group is a controller's decor view, drops the removed child
 * from contentViews and clears marginsAdjusted. It also skips the call when the child is the
 * status or navigation bar background view, so those views stay attached.
 */
package unnamed;

import android.view.View;

final class RemoveViewHook extends ObservedHook {

	public RemoveViewHook(Class<?> clazz) {
		super(clazz);
	}

	@Override
	protected final void beforeHook(HookParam param) {
	    if (!TintSettings.getInstance(null).guardBackground)
	        return;
	    final View thisObject = (View) param.param.thisObject;
	    final View child = (View) param.getArg(0);
	    BarTintController controller = BarTintController.getForView(thisObject);
	    if (controller == null || controller.decorView != thisObject)
	        return;
	    // contentViews stays null until a foreign child is added, and then only the bar-background
	    // check applies; marginsAdjusted is cleared even if the child was not in the list.
	    if (controller.contentViews != null) {
	        controller.contentViews.remove(child);
	        controller.marginsAdjusted = false;
	    }
	    if ((child.getId() == TintSettings.getStatusBarBackgroundId(thisObject.getContext())) ||
	            (child.getId() == TintSettings.getNavigationBarBackgroundId(thisObject.getContext())))
	        param.setResult(null);
	    
	}
}
