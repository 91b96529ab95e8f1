/*
 * Checks that a process whose own package is on the saved blacklist turns the module off at its
 * first context start. The blacklist is committed before the module starts, and the package hooks
 * are installed and shown to be live. One attachBaseContext delivery then changes the process:
 * colouring is disabled and no ObservedHook callback stays on any hooked member. The version-code
 * hook stays installed but now returns the real value.
 */
package com.branorel.perfectcolorbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.branorel.android.Version;

import de.robv.android.xposed.XposedBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.Set;

import unnamed.ObservedHook;
import unnamed.TintSettings;

/** In a blacklisted app the module silences its own callbacks. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistedProcessTest {
    @Test
    public void aBlacklistedProcessGetsPassThroughCallbacks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the blacklist is on disk before the module reads its
        // settings at the context start below.
        app.getSharedPreferences("colourview", Context.MODE_WORLD_READABLE).edit()
                .putStringSet("blackList", Set.of(app.getPackageName())).commit();
        ModuleHost host = ModuleHost.start();
        host.loadPackage(ModuleHost.PACKAGE);
        Method versionCode = ModuleHost.method(Version.class, "getVersionCode");
        assertEquals(155, ModuleHost.call(versionCode, null));

        // The first context of the process is set up.
        ModuleHost.call(ModuleHost.method(ContextWrapper.class, "attachBaseContext", Context.class), new ContextWrapper(null), app);

        assertFalse(TintSettings.getInstance(app).isColouringEnabled());
        assertEquals(0, ModuleHost.call(versionCode, null));
        for (Member member : XposedBridge.getHookedMembers()) {
            for (Object callback : XposedBridge.getCallbacks(member)) {
                assertFalse(callback instanceof ObservedHook);
            }
        }
        // The member keeps its callback, but the callback no longer changes the result, as the 0
        // above shows.
        assertTrue(ModuleHost.hooked(versionCode));
    }
}
