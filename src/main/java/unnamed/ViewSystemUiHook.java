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
	    if ((vis & 0x2000) != 0) // View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        {
            View v = (View) param.param.thisObject;
            // Re-entry passes through this hook again, but the flag is now cleared, so it does not
            // recurse further.
            v.setSystemUiVisibility(vis & ~0x2000); // set again without the light status bar flag
            param.setResult(null);
        }
		
	}
}
