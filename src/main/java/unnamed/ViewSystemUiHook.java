/*
 * Strips the light-status-bar flag from a hooked View call's int argument by calling
 * setSystemUiVisibility again without it and skipping the original call.
 */
package unnamed;

import android.view.View;

final class ViewSystemUiHook extends ObservedHook {

	private ViewSystemUiHook() {}

	ViewSystemUiHook(byte b) {
		this();
	}

	@Override
	protected final void beforeHook(HookParam param) {
		int vis = (int) param.getArg(0);
	    if ((vis & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0)
        {
            View v = (View) param.param.thisObject;
            // The value passed here lacks the flag, so if this call re-enters the hook, it is let
            // through.
            v.setSystemUiVisibility(vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            param.setResult(null);
        }
		
	}
}
