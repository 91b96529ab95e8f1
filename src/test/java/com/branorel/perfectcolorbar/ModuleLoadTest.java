/*
 * Checks what the module's zygote start and package load install. Starting from a path records the
 * path and the package name in Settings, hooks the global members and loads two 8-pixel-wide
 * assets from the APK. The version-code member is left alone until the module's own package loads,
 * and loading another package adds no hooks. The second test shows that setAccessible is refused
 * on XposedBridge's disableHooks field but still opens other fields.
 */
package com.branorel.perfectcolorbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Toast;

import com.branorel.android.Version;

import de.robv.android.xposed.XposedBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.Settings;
import unnamed.TintSettings;

/** The module's start through the stand-in, its self hook and its self-protection. */
@RunWith(RobolectricTestRunner.class)
public class ModuleLoadTest {
    @Test
    public void loadsRegistersAndInstallsPerPackage() throws Exception {
        // The path is made first so it can be compared with the path the start records.
        String path = ModuleHost.modulePath(ModuleHost.PACKAGE + "-1");
        Method versionCode = ModuleHost.method(Version.class, "getVersionCode");
        ModuleHost host = ModuleHost.start(path);

        assertEquals(path, Settings.modulePath);
        assertEquals(ModuleHost.PACKAGE, Settings.currentTheme);
        assertFalse(Settings.hookFailed);
        // Global and late modules are in; the package-keyed ones wait for their package.
        assertTrue(ModuleHost.hooked(ModuleHost.method(ContextWrapper.class, "attachBaseContext", Context.class)));
        assertTrue(ModuleHost.hooked(ModuleHost.method(Toast.class, "show")));
        assertTrue(ModuleHost.hooked(ModuleHost.method(AccessibleObject.class, "setAccessible", boolean.class)));
        assertFalse(ModuleHost.hooked(versionCode));
        // Both assets come from the module's own APK.
        assertEquals(8, TintSettings.statusBackgroundBitmap.getWidth());
        assertEquals(8, TintSettings.navBackgroundBitmap.getWidth());

        // The count is taken after the zygote start, so any growth would have to come from
        // loadPackage.
        int installed = XposedBridge.getHookedMembers().size();
        host.loadPackage("com.example.other");
        assertEquals(installed, XposedBridge.getHookedMembers().size());

        host.loadPackage(ModuleHost.PACKAGE);
        assertEquals(155, ModuleHost.call(versionCode, null));
        // Only delivery through the hook gives 155; a direct call still gets the real 0.
        assertEquals(0, Version.getVersionCode());
        assertFalse(Settings.hookFailed);
    }

    @Test
    public void theHookFrameworksKillSwitchCannotBeOpened() throws Exception {
        ModuleHost.start();
        Method setAccessible = ModuleHost.method(AccessibleObject.class, "setAccessible", boolean.class);
        Field killSwitch = XposedBridge.class.getDeclaredField("disableHooks");
        Field hookTable = XposedBridge.class.getDeclaredField("sHookedMethodCallbacks");
        ModuleHost.call(setAccessible, killSwitch, true);
        ModuleHost.call(setAccessible, hookTable, true);
        // The hooked setAccessible leaves disableHooks inaccessible, while the other field shows
        // the call still works normally.
        assertFalse(killSwitch.canAccess(null));
        assertTrue(hookTable.canAccess(null));
    }
}
