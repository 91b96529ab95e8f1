/*
 * Hooks a View's system UI visibility setter. Before the call, a request that includes the light
 * status bar flag is re-issued without it, and the original call is dropped. After the call, the
 * decor view's controller refreshes insets and bar views. It also broadcasts any change in whether
 * each bar overlays content in sticky immersive mode.
 */
package unnamed;

import android.view.View;

final class SystemUiHook extends ObservedHook {

	SystemUiHook(byte b) {}

	@Override
	protected final void beforeHook(HookParam param) {
		int uiFlags = (Integer) param.getArg(0);

		// Reapply the visibility without the light status bar flag
		if ((uiFlags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) {
			View view = (View) param.param.thisObject;
			view.setSystemUiVisibility(uiFlags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			// The re-issued call enters this hook again without the flag and then runs normally.
			param.setResult(null);
		}

	}

	@Override
	protected final void afterHook(HookParam param) {

		View view = (View) param.param.thisObject;
		BarTintController bc = BarTintController.getForView(view);

		// Only the decor view that belongs to the controller triggers a refresh.
		if (bc == null
			|| bc.decorView != view)
		{
			return;
		}

		int flags = (Integer) param.getArg(0);

		if (bc.state < 7)
		{

			boolean refresh = true;
			boolean flatDecorView = true;

			bc.onApplyInsets(refresh, null, flatDecorView);
			bc.findBarViews();
		
			// A bar counts as overlaying only when sticky immersive mode is combined with that
			// bar's hide flag.
			boolean immersiveSticky = (flags & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0;

			boolean topOverlay = immersiveSticky
				&& (flags & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;

			boolean bottomOverlay = immersiveSticky
				&& (flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;

			if (bc.statusBarOverlay != topOverlay) {
				bc.statusBarOverlay = topOverlay;
				bc.refreshStatusBroadcast(topOverlay);
			}

			if (bc.navBarOverlay != bottomOverlay) {
				bc.navBarOverlay = bottomOverlay;
				bc.refreshNavBroadcast(bottomOverlay);
			}
		}

	}

}
