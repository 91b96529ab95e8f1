/*
 * After a hooked View method with four int arguments returns on the content view, asks the root
 * view's own controller to update its visible rect. A content id of 0 is treated as unknown and
 * ignored, as is a root without its own controller.
 */
package unnamed;

import android.view.View;

final class RootViewIdHook extends ObservedHook {

	private RootViewIdHook() {}

	RootViewIdHook(byte b) {
		this();
	}

	@Override
	protected final void afterHook(HookParam param) {
		View view = (View) param.param.thisObject;
		int mContentId = TintSettings.getContentId(view.getContext());
	    if (view.getId() == mContentId &&
	            mContentId != 0) {
	        View rootView = view.getRootView();
	        BarTintController controller = BarTintController.getForView(rootView);
	        if (controller != null && controller.decorView == rootView) {
	            controller.updateVisibleRect();
	        }
	    }
	    
	}
}
