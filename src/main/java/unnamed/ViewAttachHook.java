/*
 * Runs after a view is attached to a window. If the view is already tagged with a controller but
 * its parent is not a view root, the old controller is shut down. The view is then retagged with
 * the controller of its top-level window. Otherwise, an active floating window either resets
 * colors when it fills the screen or reapplies the tint through the current controller.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

final class ViewAttachHook extends ObservedHook {

	ViewAttachHook(byte b) {}

	@Override
	protected final void afterHook(HookParam param) {
		
		View view = (View) param.param.thisObject;
		BarTintController exist = BarTintController.getForView(view);


		if (exist != null) {

			// A view whose parent is the view root keeps its existing controller.
			if (view.getParent().getClass() != ViewWindowHelper.getViewRootClass())
			{
				exist.onDestroyed();
				Window w = ViewWindowHelper.getWindow(DecorViewHooks.findTopLevelView(view));
				BarTintController bc = BarTintController.getForWindow(w);

				view.setTag(BarTintController.TAG_KEY, bc);
			}
			else
			{
				exist.decorView.getParent().getClass();
				ViewWindowHelper.getViewRootClass();
			}

		}
		else {

			Window window = ViewWindowHelper.getWindow(view);
			assert(window != null);

			// Non-floating or inactive windows are left unchanged.
			if (window.isFloating() && window.isActive())
			{
				WindowManager.LayoutParams wp = window.getAttributes();

				if (wp.width == WindowManager.LayoutParams.MATCH_PARENT
					&& wp.height == WindowManager.LayoutParams.MATCH_PARENT)
				{
					// Match-parent width and height means the floating window covers the screen.
					BarTintController.resetColors(view.getContext());
				}
				else {

					BarTintController bc = BarTintController.getCurrent();
					if (bc != null) {
						bc.applyTintAll(true, false);
					}
				}
			}

		}

	}

}
