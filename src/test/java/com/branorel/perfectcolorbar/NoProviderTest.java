/*
 * Removing the app's own package from the package manager leaves no provider to read settings
 * from. The first TintSettings.getInstance then marks the hook as failed, keeps colouring off and
 * shows the loadConfigFailMsg toast.
 */
package com.branorel.perfectcolorbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.Settings;
import unnamed.TintSettings;

/** A hooked process that cannot reach the settings app's provider. */
@RunWith(RobolectricTestRunner.class)
public class NoProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutTheProviderColouringIsOffAndTheUserIsTold() throws Exception {
        ModuleHost.start();
        // This must come before getInstance, which reads the settings when it is created.
        shadowOf(app.getPackageManager()).removePackage(app.getPackageName());
        TintSettings settings = TintSettings.getInstance(app);
        assertTrue(Settings.hookFailed);
        assertFalse(settings.isColouringEnabled());
        assertEquals(app.getString(R.string.loadConfigFailMsg), ShadowToast.getTextOfLatestToast());
    }
}
