/*
 * Runs before a visible-region report on a view that has a controller; argument 1 is the visible
 * Rect. It decides whether the region reaches the top or bottom bar bounds, and a null Rect counts
 * as reaching both. When a side is reached and dynamic color still applies, it requests a tint
 * update, touches the delayed refresh task, records the requested sides, and stamps both updaters'
 * event times.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

final class VisibilityHook extends ObservedHook {

	VisibilityHook(byte b) {}

	@Override
	protected final void beforeHook(HookParam param) {

		Object thiz = param.param.thisObject;
		View view = ViewWindowHelper.getView(thiz);
		BarTintController bc = BarTintController.getForView(view);
		if (bc == null)
			return;

		Rect visible = (Rect) param.getArg(1);
		boolean top = true;
		boolean bottom = true;

		if (visible != null) {

			// With the fullscreen flag set, the top side is never requested.
			if ((bc.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0) {
				top = false;

			}
			else {

				Bounds bar = bc.topEdge;
				top = visible.bottom > bar.barHeight
					&& (visible.bottom > bar.bottom
						|| visible.top > bar.top)
					&& bar.intersects(visible);
			}

			Bounds bottomBar = bc.bottomEdge;
			bottom =
				!(visible.bottom > bottomBar.bottomEdgeOffset
				|| visible.bottom >= bottomBar.bottom && visible.top >= bottomBar.top
				|| !bottomBar.intersects(visible));

		}

		if (bottom || top) {

			// Skips the update when dynamic color is off and more than dynamicTimeOut ms have
			// passed since the last color change, for example 3000 ms elapsed against a 2000 ms
			// timeout.
			if (!bc.barSettings.dynamicColour 
				&& (System.currentTimeMillis() - bc.lastColorChange) > bc.barSettings.dynamicTimeOut)
			{
				return;
			}

			bc.updateTintState(false, top, bottom, false);
			bc.delayedTint.touch(false);

			RefreshTask watchdog = bc.delayedTint;
			// Requests are OR-ed in, so sides set by earlier reports stay requested.
			watchdog.topRequested |= top;
			watchdog.bottomRequested |= bottom;

			bc.statusColorUpdater.lastEventTime = System.currentTimeMillis();
			bc.navColorTask.lastEventTime = System.currentTimeMillis();

		}

	}

}
