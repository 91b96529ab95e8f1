/*
 * Replaces a hooked index-based ViewGroup removal with removeView on the child at that index, then
 * skips the original. An index with no child removes nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

final class RemoveViewAtHook extends ObservedHook {

	public RemoveViewAtHook(Class<?> clazz) {
		super(clazz);
	}

	@Override
	protected final void beforeHook(HookParam param) {
		ViewGroup viewgroup = (ViewGroup) param.param.thisObject;
        int index = (int) param.getArg(0);
        View child = viewgroup.getChildAt(index);
        if (child != null)
            viewgroup.removeView(child);
        param.setResult(null);
	}
}
