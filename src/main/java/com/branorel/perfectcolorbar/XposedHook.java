package com.branorel.perfectcolorbar;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import unnamed.LoadedPackage;
import unnamed.ModuleEntry;
import unnamed.HookManager;

/**
 * Xposed entry point; both callbacks only forward to the HookManager created in the constructor.
 */
public class XposedHook implements IXposedHookLoadPackage, IXposedHookZygoteInit {
    private HookManager core;

    public XposedHook() {
        core = new ModuleEntry();
    }

    @Override
    public void handleLoadPackage(XC_LoadPackage.LoadPackageParam param) {
        core.callModule(param.packageName, new LoadedPackage(param));
    }

    @Override
    public void initZygote(StartupParam param) {
        // The module path is stored first so that registerModules and onLoad, run in that order,
        // both see it.
        core.modulePath = param.modulePath;
        core.registerModules();
        core.onLoad();
    }
}
