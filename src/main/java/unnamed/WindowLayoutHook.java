/*
 * Adjusts window layout params before a window view is added, given the view, params, display and
 * optionally the window. Toast views get full width and their own animations. Other views need a
 * controller, taken from the window or else looked up from the hooked object. A window's root view
 * gets bar colors and flags when the window is non-floating and not owned by an activity, or
 * adjusted params when it is floating. Any other full-height view is fitted into the controller's
 * visible rect.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

final class WindowLayoutHook extends ObservedHook {

	WindowLayoutHook(byte b) {}

	@Override
	protected final void beforeHook(HookParam param) {

		Object thiz = param.param.thisObject;

		View view = (View) param.getArg(0);
		ViewGroup.LayoutParams p = (ViewGroup.LayoutParams) param.getArg(1);
		Display display = (Display) param.getArg(2);


		// Only WindowManager.LayoutParams can be adjusted; any other params leave the call
		// untouched.
		if (view == null
				|| !(p instanceof WindowManager.LayoutParams))
		{
			return;
		}
		
		WindowManager.LayoutParams wp = (WindowManager.LayoutParams) p;

		if (view instanceof ToastView)
		{
			ToastView toast = (ToastView) view;
			wp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			wp.windowAnimations = toast.windowAnimations;
			
			
		}
		else

		{

			Window window = (Window) param.getArg(3);
			BarTintController bc = window != null
				? BarTintController.getForWindow(window)
				: null;

			if (bc == null) {
				bc = ViewFinder.find(thiz);
			}

			if (bc == null) return;

			if (view.getClass() == ViewWindowHelper.getWindowHolderClass())
			{
				Window w = ViewWindowHelper.getWindow(view);
				WindowManager.LayoutParams wlp = w.getAttributes();

				boolean fromActivity = view.getContext() instanceof Activity;

				if (!w.isFloating()) {

					if (!fromActivity) {

						Integer sc = null;
						Integer nc = null;

						// Dim-behind windows get 0 for both bar colors.
						if ((wlp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0)
						{
							sc = 0;
							nc = 0;
						}
						else
						{
							if (bc.statusTint.isValid())
								sc = bc.statusTint.getColor();

							// A missing or zero tint color falls back to the tint's fallback
							// color.
							if (sc == null || sc == 0)
								sc = bc.statusTint.getFallbackColor();

							if (bc.navTint.isValid())
								nc = bc.navTint.getColor();

							if (nc == null || nc == 0)
								nc = bc.navTint.getFallbackColor();
						}

						w.setStatusBarColor(sc);
						w.setNavigationBarColor(nc);

						// Bar colors set on a window show only when the window draws its own
						// system bar backgrounds.
						wlp.flags |=
							WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
						// The controller's requested flag bits go into the passed params, not into
						// the window attributes.
						wp.flags |= bc.windowFlagRequests.bits;
					}
				}
				else {

					DecorViewHooks.adjustLayoutParams(bc, display, wp);
				}
			}
			else {

				// Example: with a visible rect whose top is 63 and height is 1794, a full-height
				// view gets y 63 and height 1794, and its width is taken from the rect if it was
				// match-parent.
				if (wp.height == ViewGroup.LayoutParams.MATCH_PARENT
					|| wp.height == display.getHeight())
				{
					Rect rect = bc.visibleRect;
					if (!rect.isEmpty()) {

						wp.y = rect.top;
						wp.height = rect.height();

						if (wp.width == ViewGroup.LayoutParams.MATCH_PARENT)
							wp.width = rect.width();

					}
				}

				wp.flags |= 0x41000000;

			}

		}

		
	}

}
