package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Replaces removeAllViews. Each child goes through removeView so the removal hooks see it, and the
 * original method is skipped.
 */
final class RemoveAllChildrenHook extends ObservedHook {

	public RemoveAllChildrenHook(Class<?> clazz) {
		super(clazz);
	}

	@Override
	protected final void beforeHook(HookParam param) {
		ViewGroup viewgroup = (ViewGroup) param.param.thisObject;
		// remove from the end so that removals do not shift the remaining indices
        for (int i = viewgroup.getChildCount() - 1; i >= 0; i--)
        {
        	View child = viewgroup.getChildAt(i);
        	viewgroup.removeView(child);
        }
        param.setResult(null);
	}
}
