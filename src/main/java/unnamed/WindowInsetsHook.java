/*
 * Hooks the decor view's insets dispatch. Before the call, the controller records the smaller of
 * the stable and system-window top and bottom insets and broadcasts any change in bar overlay. It
 * also resizes the status bar bounds and places the bottom sample strip. After the call, the
 * insets may be rewritten when noLimitsCleared is set. For input method windows, the child whose
 * height equals the bottom inset becomes the navigation tint target.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

final class WindowInsetsHook extends ObservedHook {

	WindowInsetsHook(byte b) {}

	@Override
	protected final void beforeHook(HookParam param) {

		ViewGroup decorView = (ViewGroup) param.param.thisObject;
		BarTintController bc = BarTintController.getForView(decorView);
		if (bc == null || bc.decorView != decorView) return;
		final WindowInsets insets = (WindowInsets) param.getArg(0);
		if (insets == null) return;

		// Taking the minimum means a hidden bar, whose system inset drops below its stable inset
		// (for example 0 against 63), yields an inset of 0.
		int topInset = Math.min(insets.getStableInsetTop(),
				insets.getSystemWindowInsetTop());

		int bottomInset = Math.min(insets.getStableInsetBottom(),
				insets.getSystemWindowInsetBottom());

		// A system inset smaller than the stable inset means the bar currently overlays content.
		boolean newStatOvl = insets.getSystemWindowInsetTop()
			< insets.getStableInsetTop();

		boolean newNavOvl = insets.getSystemWindowInsetBottom()
			< insets.getStableInsetBottom();

		if (bc.statusBarOverlay != newStatOvl) {
			bc.statusBarOverlay = newStatOvl;
			bc.refreshStatusBroadcast(newStatOvl);
		}

		if (bc.navBarOverlay != newNavOvl) {
			bc.navBarOverlay = newNavOvl;
			bc.refreshNavBroadcast(newNavOvl);
		}

		bc.topInset = topInset;
		bc.bottomInset = bottomInset;

		// A zero top inset keeps the previous status bar height.
		if (topInset > 0
			&& bc.statusBarHeight != topInset)
		{
			bc.statusBarHeight = topInset;
			bc.updateBarBounds();
		}

		if (bottomInset > 0) {

			final Display d = bc.activity.getWindowManager().getDefaultDisplay();

			// The bottom strip is 5dp tall and is shifted down by the display height minus 2dp;
			// bottomEdgeOffset records the display height.
			bc.bottomEdge.set(0, 0, d.getWidth(), (int) (5 * Settings.displayMetrics.density));
			bc.bottomEdge.shift(0, (int) (d.getHeight() - 2 * Settings.displayMetrics.density));
			bc.bottomEdge.bottomEdgeOffset = d.getHeight();

			// windowRect spans the area directly below the display height, as tall as the bottom
			// inset.
			Settings.windowRect.set(0, d.getHeight(), d.getWidth(), d.getHeight() + bottomInset);
		}
		else {
			// Without a bottom inset, the strip collapses to an empty rect at the origin.
			bc.bottomEdge.bottom = bc.bottomEdge.top = bc.bottomEdge.right = bc.bottomEdge.left = 0;
		}

		bc.onApplyInsets(true, insets, true);

	}

	@Override
	protected final void afterHook(HookParam param) {

		ViewGroup decorView = (ViewGroup) param.param.thisObject;
		BarTintController bc = BarTintController.getForView(decorView);
		WindowInsets result = (WindowInsets) param.param.getResult();

		if (bc != null
			&& bc.decorView == decorView)
		{

			WindowInsets newInsets = result;

			// When noLimitsCleared is set, a top system inset equal to the recorded top inset is
			// zeroed and any right inset is dropped, so neither pushes content down or inward.
			if (result != null && bc.noLimitsCleared) {

				Rect systemInsets = new Rect(result.getSystemWindowInsetLeft(), result.getSystemWindowInsetTop(),
					result.getSystemWindowInsetRight(), result.getSystemWindowInsetBottom());

				if (systemInsets.top == bc.topInset)
					systemInsets.top = 0;
				if (systemInsets.right != 0)
					systemInsets.right = 0;

				newInsets = result.replaceSystemWindowInsets(systemInsets);
			}

			bc.findBarViews();

			// The possibly rewritten insets replace the call's result.
			param.setResult(newInsets);
		}


		// Input method handling runs whether or not a controller exists.
		Window w = ViewWindowHelper.getWindow(decorView);

		if (w == null
			|| w.getAttributes().type != WindowManager.LayoutParams.TYPE_INPUT_METHOD)
			return;

		// Children are scanned from last to first, and the loop ends at the first child whose
		// layout height equals the bottom system inset.
		for (int i = decorView.getChildCount() - 1; i >= 0; i--) {
			View child = decorView.getChildAt(i);
			ViewGroup.LayoutParams glp = child.getLayoutParams();
			if (glp == null) continue;
			if (glp.height == result.getSystemWindowInsetBottom()) {
				NavBarTint bar = NavBarTint.forView(decorView);
				// Stops without any change when there is no NavBarTint or the child is already its
				// target.
				if (bar == null || child == bar.targetView) break;
				bar.targetView = child;
				bar.fallbackDrawable = child.getBackground();
				// A child with no background falls back to black.
				if (bar.fallbackDrawable == null)
					bar.fallbackDrawable = new ColorDrawable(Color.BLACK);
				bar.colorDrawable = new ColorDrawable();
				bar.applyTint();
				break;
			}
		}


	}

}
