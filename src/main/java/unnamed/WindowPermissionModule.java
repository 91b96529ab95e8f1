/*
 * Tries three window manager class names through the given class loader. For each one that loads,
 * it hooks checkAddPermission(LayoutParams, int[]) with a ClampNonNegative callback. Names that
 * are not found are skipped, so several or none may be hooked.
 */
package unnamed;

import android.view.WindowManager;

public class WindowPermissionModule extends HookSet {
    @Override
    protected final void initHooks(ClassLoader classLoader) {
        final String[] classNames = new String[] {
            "com.android.server.policy.PhoneWindowManager",
            "com.android.internal.policy.impl.MiuiPhoneWindowManager",
            "com.android.internal.policy.MiuiPhoneWindowManager"
        };

        for(String className : classNames) {
            // A null result means that name is not found through this class loader, and it is
            // skipped.
            Class pwmClass = TintSettings.findClassQuiet(className, classLoader, true);

            if(pwmClass != null) {
                // An Object[] passed to the varargs parameter becomes the callbacks array itself:
                // two parameter types followed by the callback.
                addHook(pwmClass, "checkAddPermission", new Object[] {
                    WindowManager.LayoutParams.class,
                    int[].class,
                    new ClampNonNegative(this)
                });
            }
        }
    }

    @Override
    protected final boolean isCritical() {
        // Non-critical, so a failed hook is logged and does not set Settings.hookFailed.
        return false;
    }
}
