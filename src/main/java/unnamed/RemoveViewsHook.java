package unnamed;

import android.view.View;
import android.view.ViewGroup;

final class RemoveViewsHook extends ObservedHook {

	public RemoveViewsHook(Class<?> clazz) {
		super(clazz);
	}

	@Override
	protected final void beforeHook(HookParam param) {
		ViewGroup viewgroup = (ViewGroup) param.param.thisObject;
        int start = (int) param.getArg(0);
        // The count is clamped to the child count. Example: start 2, count 3, 4 children gives end
        // 4, removing indices 3 then 2.
        int end = Math.min((int) param.getArg(1) + start, viewgroup.getChildCount());
        // remove from the end so that removals do not shift the remaining indices
        for (int i = end - 1; i >= start; i--)
        {
        	View child = viewgroup.getChildAt(i);
        	viewgroup.removeView(child);
        }
        param.setResult(null);
	}
}
