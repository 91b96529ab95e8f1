/*
 * Before a hooked View method taking a Drawable runs, replaces a null drawable on the window
 * holder class with a transparent ColorDrawable. It skips the call entirely while the view's
 * current background is a FixedIntWrapper.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

final class BackgroundDrawableHook extends ObservedHook {

	private BackgroundDrawableHook() {}

	BackgroundDrawableHook(byte b) {
		this();
	}

	@Override
	protected final void beforeHook(HookParam param) {
		final View v = (View) param.param.thisObject;
        Drawable bg = (Drawable) param.getArg(0);
        if (v.getClass() == ViewWindowHelper.getWindowHolderClass() &&
                bg == null)
            param.setArg(0, new ColorDrawable(0));
        // This check runs after the null replacement, so a FixedIntWrapper background is kept even
        // when a replacement was prepared.
        if (((v.getBackground() != null) && (v.getBackground() instanceof FixedIntWrapper)))
        	param.setResult(null);
	}
}
