/*
 * Stand-in for the Xposed framework's zygote entry interface (the framework is served by no
 * registry here). Only the members this module uses.
 */
package de.robv.android.xposed;

public interface IXposedHookZygoteInit {
    /**
     * Declares no throws Throwable, unlike the framework's.
     */
    void initZygote(StartupParam startupParam);

    final class StartupParam {
        /** Path of the module's APK, shaped ".../<package>-N/base.apk". */
        public String modulePath;
        public boolean startsSystemServer;
    }
}
