/*
 * Before a hooked call carrying a system UI visibility value and a mask, records the called object
 * on the owning StatusBarTinter. With colouring enabled and removeTranslucent set, it rewrites the
 * translucent bits as 0x8000, plus the value 8 from SDK 24. The visibility is always the first
 * argument; the mask is the second below SDK 24 and the fourth from SDK 24 on.
 */
package unnamed;

import android.os.Build;

final class SystemUiVisibilityHook extends ObservedHook {
    private StatusBarTinter owner;
    
    SystemUiVisibilityHook(StatusBarTinter tinter) {
        this.owner = tinter;
    }

    @Override
    protected final void beforeHook(HookParam param) {
        TintSettings settings = TintSettings.getInstance(null);
        // hostObject is updated on every call, even when colouring is off.
        this.owner.hostObject = param.param.thisObject;
        if (settings.isColouringEnabled()) {
            int systemUiVisibility, mask;
            if (Build.VERSION.SDK_INT >= 24) {
                systemUiVisibility = ((Integer) param.getArg(0)).intValue();
                mask = ((Integer) param.getArg(3)).intValue();
            } else {
                systemUiVisibility = ((Integer) param.getArg(0)).intValue();
                mask = ((Integer) param.getArg(1)).intValue();
            }
            if (settings.removeTranslucent) {
                // For example, 0x40000004 becomes 0x00008004, and 0x0000800C from SDK 24.
                if ((systemUiVisibility & 0x40000000) != 0) {
                    systemUiVisibility &= ~0x40000000;
                    systemUiVisibility |= 0x8000;
                    if (Build.VERSION.SDK_INT >= 24)
                        systemUiVisibility |= 8;
                }
                // Matches when bit 31 is set and bit 0 is clear. For example, 0x80000000 becomes
                // 0x00008000 (0x00008008 from SDK 24), while 0x80000001 is left as it is.
                if ((systemUiVisibility & 0x80000001) == Integer.MIN_VALUE) {
                    systemUiVisibility &= 0x7fffffff;
                    systemUiVisibility |= 0x8000;
                    if (Build.VERSION.SDK_INT >= 24)
                        systemUiVisibility |= 8;
                }
            }
            // The mask is written back unchanged; only the visibility value can differ.
            if (Build.VERSION.SDK_INT >= 24) {
                param.setArg(0, Integer.valueOf(systemUiVisibility));
                param.setArg(3, Integer.valueOf(mask));
            } else {
                param.setArg(0, Integer.valueOf(systemUiVisibility));
                param.setArg(1, Integer.valueOf(mask));
            }
        }
    }
}
