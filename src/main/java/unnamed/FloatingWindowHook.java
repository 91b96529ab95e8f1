/*
 * Before-hook for a Window call that takes a width and a height. For a floating window where
 * either value is -1 (MATCH_PARENT), it swaps in sizes based on the display and clears
 * FLAG_DIM_BEHIND. Nothing changes if ViewFinder.find returns no controller.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

/**
 * Expands floating windows that ask for full width or height, leaving the top
 * inset free.
 */
final class FloatingWindowHook extends ObservedHook {

    FloatingWindowHook(byte b) {}

    @Override
    protected final void beforeHook(HookParam param) {
        Window window = (Window) param.param.thisObject;
        int width = ((Integer) param.getArg(0)).intValue();
        int height = ((Integer) param.getArg(1)).intValue();
        BarTintController tintController;
            if (window.isFloating() && (width == -1 || height == -1)) {
            tintController = ViewFinder.find(null);
            if (tintController != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                WindowManager windowManager = window.getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                Rect displayRect = new Rect();
                display.getRectSize(displayRect);
                int sysTopInset = tintController.getTopInset();
                if (width == -1)
                    width = displayRect.width();
                if (height == -1) {
                    // Full height gives up the controller's top inset, and the window moves down
                    // by that inset. For example, a 1920-pixel display with a 72-pixel inset gives
                    // height 1848 at y 72.
                    height = displayRect.height() - sysTopInset;
                    layoutParams.y = sysTopInset;
                }
                layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                // Writing the arguments back makes the original method run with the computed sizes
                // instead of -1.
                param.setArg(0, width);
                param.setArg(1, height);
            }
        }
    }
}
