/*
 * Thin wrapper over an Xposed MethodHookParam. It gives index access to the hooked call's
 * arguments and sets its result.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

public final class HookParam {
	public final XC_MethodHook.MethodHookParam param;

	public HookParam(XC_MethodHook.MethodHookParam param) {
		super();
		this.param = param;
	}

	public final Object getArg(int index) {
		// The index must be within the hooked method's argument array.
		return this.param.args[index];
	}

	public final void setArg(int index, Object object) {
		this.param.args[index] = object;
	}

	public final void setResult(Object result) {
		this.param.setResult(result);
	}
}
