/*
 * Before a child is added to a view group, rejects any child that already has a parent. When
 * guardBackground is on and the group is a controller's decor view, it also moves foreign children
 * in front of the content or navbar view and records them in the controller's contentViews list.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

final class AddViewHook extends ObservedHook {

	public AddViewHook(Class<?> clazz) {
		super(clazz);
	}

	@Override
	protected final void beforeHook(HookParam param) {
		int contentIndex = Integer.MAX_VALUE;
		int navbarIndex = Integer.MAX_VALUE;
	    final View child = (View) param.getArg(0);
	    // Skipping the call avoids the platform's exception for a child that already has a parent;
	    // guardBackground is not checked for this.
	    if (child.getParent() != null) {
	        param.setResult(null);
	        return;
	    }
	    if (!TintSettings.getInstance(null).guardBackground)
	        return;
	    final ViewGroup thisObject = (ViewGroup) param.param.thisObject;
	    BarTintController controller = BarTintController.getForView(thisObject);
	    if (controller == null || controller.decorView != thisObject)
	        return;
	    int contentId = controller.contentId;
	    int navbarId = controller.navBarId;
	    // Only children that are neither the content view nor the navbar view are repositioned and
	    // tracked.
	    if ((child.getId() != contentId) && (child.getId() != navbarId)) {
	        boolean hasContentOrNavbar = false;
	        int idx = 0;
	        int childCount = thisObject.getChildCount();
	        while (idx < childCount) {
	            View v = thisObject.getChildAt(idx);
	            if (v.getId() == contentId) {
	            		hasContentOrNavbar = true;
	            		contentIndex = idx;
	            }
	            if (v.getId() == navbarId) {
		        hasContentOrNavbar = true;
		        navbarIndex = idx;
	            }
	            idx++;
	        }
	        // The index argument becomes the lower position found, so the child is drawn beneath
	        // both views. For example, content at 1 and navbar at 3 gives 1; content at 1 with no
	        // navbar gives min(1, MAX_VALUE) = 1. If neither view is found, the caller's index
	        // stays.
	        if (hasContentOrNavbar)
	            param.setArg(1, Math.min(contentIndex, navbarIndex));
	        if (controller.contentViews == null)
	            controller.contentViews = new ArrayList<>();
	        controller.contentViews.add(child);
	        // Any change to contentViews clears marginsAdjusted.
	        controller.marginsAdjusted = false;
	    }
	}
}
