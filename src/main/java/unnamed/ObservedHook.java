/*
 * Base Xposed method hook that calls beforeHook and afterHook, wrapped in a HookParam, only when
 * no target class is set or the hooked object's class is exactly targetClass. Subclasses of the
 * target class are not matched.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

public abstract class ObservedHook extends XC_MethodHook {
	public Class targetClass;

	public ObservedHook() {
		super();
	}

	public ObservedHook(Class targetClass) {
		super();
		this.targetClass = targetClass;
	}

	protected final void afterHookedMethod(MethodHookParam param) {
		if(this.targetClass == null || param.thisObject.getClass() == this.targetClass) {
			this.afterHook(new HookParam(param));
		}
	}

	protected final void beforeHookedMethod(MethodHookParam param) {
		if(this.targetClass == null || param.thisObject.getClass() == this.targetClass) {
			this.beforeHook(new HookParam(param));
		}
	}

	@SuppressWarnings("unused")
	protected void beforeHook(HookParam param) {
	}

	@SuppressWarnings("unused")
	protected void afterHook(HookParam param) {
	}
}
