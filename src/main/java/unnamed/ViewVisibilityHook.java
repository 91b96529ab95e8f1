/*
 * Before a hooked View call runs, reads its first argument as a visibility value and rewrites it
 * to GONE when the view's background is a FixedIntWrapper.
 */
package unnamed;

import android.view.View;

final class ViewVisibilityHook extends ObservedHook {

	private ViewVisibilityHook() {}

	ViewVisibilityHook(byte b) {
		this();
	}

	@Override
	protected final void beforeHook(HookParam param) {
		View v = (View) param.param.thisObject;
        // The cast unboxes the argument, so argument 0 must be a non-null Integer here.
        int visibility = (int) param.getArg(0);
        // On a FixedIntWrapper background, any value other than GONE is replaced by GONE.
        if (((v.getBackground() != null) && (v.getBackground() instanceof FixedIntWrapper)) && visibility != View.GONE)
                param.setArg(0, View.GONE);
	}
}
