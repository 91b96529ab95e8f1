package unnamed;

import android.view.ViewGroup;
import android.view.Window;

/**
 * Runs after the hooked method on a window's root ViewGroup. IME windows and non-floating windows
 * go to separate DecorViewHooks handlers. Floating non-IME windows are left alone.
 */
final class ImeWindowHook extends ObservedHook {
    private static boolean assertionsDisabled = !DecorViewHooks.class.desiredAssertionStatus();

    private ImeWindowHook() {
    }

    ImeWindowHook(byte b) {
        this();
    }

    @Override
    protected final void afterHook(HookParam methodHookParam) {
        ViewGroup viewGroup = (ViewGroup) methodHookParam.param.thisObject;
        Window window = ViewWindowHelper.getWindow(viewGroup);
        if (!assertionsDisabled && window == null) {
            throw new AssertionError();
        }
        // 2011 is WindowManager.LayoutParams.TYPE_INPUT_METHOD
        if (window.getAttributes().type == 2011) {
            DecorViewHooks.getGroupState(viewGroup);
        } else if (!window.isFloating()) {
            DecorViewHooks.getOrCreateController(viewGroup);
        }
    }
}
