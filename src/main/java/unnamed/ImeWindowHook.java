package unnamed;

import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Runs after the hooked method on a window's root ViewGroup. IME windows and non-floating windows
 * go to separate DecorViewHooks handlers. Floating non-IME windows are left alone.
 */
final class ImeWindowHook extends ObservedHook {
    private ImeWindowHook() {
    }

    ImeWindowHook(byte b) {
        this();
    }

    @Override
    protected final void afterHook(HookParam methodHookParam) {
        ViewGroup viewGroup = (ViewGroup) methodHookParam.param.thisObject;
        Window window = ViewWindowHelper.getWindow(viewGroup);
        assert window != null;
        if (window.getAttributes().type == WindowManager.LayoutParams.TYPE_INPUT_METHOD) {
            DecorViewHooks.getGroupState(viewGroup);
        } else if (!window.isFloating()) {
            DecorViewHooks.getOrCreateController(viewGroup);
        }
    }
}
