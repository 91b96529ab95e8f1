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
        int col = (int) param.getArg(0);
        // On a FixedIntWrapper background, any value other than 8 is replaced by 8.
        if (((v.getBackground() != null) && (v.getBackground() instanceof FixedIntWrapper)) && col != 8)
                param.setArg(0, 8);
	}
}
