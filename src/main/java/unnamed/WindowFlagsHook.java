/*
 * Filters flag changes on a window that owns a BarTintController before they apply, then has the
 * controller reapply insets and find its bar views afterwards. The arguments are a value and a
 * mask, and the call is skipped when both end up zero.
 */
package unnamed;

import android.view.Window;

final class WindowFlagsHook extends ObservedHook {

	private WindowFlagsHook() {}

	WindowFlagsHook(byte b) {
		this();
	}

	@Override
	protected final void beforeHook(HookParam param) {
		int flagsVal = (int) param.getArg(0);
        int maskVal = (int) param.getArg(1);
        final int noLimitFlag = 0x200;
        final int otherFlag = 0x00010100;
        final Window window = (Window) param.param.thisObject;
        final BarTintController controller = BarTintController.getForWindow(window);
        if (controller == null || controller.window != window)
            return;
        // A non-zero value means flags are being set. With fixNoLimitsLayout, the no-limits bit is
        // stripped from value and mask so it never applies, and noLimitsCleared records the
        // request.
        if (flagsVal != 0x0) {
            if (controller.barSettings.fixNoLimitsLayout) {
	            	if ((flagsVal & noLimitFlag) != 0x0) {
		            flagsVal &= ~noLimitFlag;
		            maskVal &= ~noLimitFlag;
		            controller.noLimitsCleared = true;
	            }
            }
        } else {
        		// A zero value treats the mask as bits to clear. autoColour keeps bit 31 from
        		// being cleared, and otherFlag bits are never cleared. For example, mask
        		// 0x80000200 with autoColour becomes 0x200 and resets noLimitsCleared.
        		if (controller.barSettings.autoColour)
        			maskVal &= 0x7fffffff;
            if ((maskVal & noLimitFlag) != 0x0)
                controller.noLimitsCleared = false;
            if ((maskVal & otherFlag) != 0)
            		maskVal &= ~otherFlag;
        }
        // For example, clearing only 0x00010100 leaves value 0 and mask 0, so the call is skipped.
        if (flagsVal == 0x0 && maskVal == 0x0)
            param.setResult(null);
        else {
            param.setArg(0, flagsVal);
            param.setArg(1, maskVal);
        }
		
	}

	@Override
	protected final void afterHook(HookParam param) {
        Window mWindow = (Window) param.param.thisObject;
        BarTintController controller = BarTintController.getForWindow(mWindow);
        if (controller == null || controller.window != mWindow)
            return;
        controller.onApplyInsets(true, null, true);
        controller.findBarViews();
	}
}
