/*
 * Stand-in for the Xposed framework's per-package entry interface. Only the members this module
 * uses.
 */
package de.robv.android.xposed;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

public interface IXposedHookLoadPackage {
    /**
     * Declares no throws Throwable, unlike the framework's.
     */
    void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam);
}
