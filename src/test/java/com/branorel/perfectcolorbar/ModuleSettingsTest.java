package com.branorel.perfectcolorbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;

import com.branorel.android.ConfigProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.EncodedStrings;
import unnamed.Settings;
import unnamed.StateListener;
import unnamed.StatusBarTinter2;

/** Settings as a hooked process reads them, and their reload after the app changes them. */
@RunWith(RobolectricTestRunner.class)
public class ModuleSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** What the settings app does after a change: the provider reloads, the broadcast goes out. */
    private void announce() {
        app.getContentResolver().update(ConfigProvider.getProviderUri(app.getPackageName()), new ContentValues(), null, null);
        app.sendBroadcast(new Intent(EncodedStrings.get(0)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedSettingsPresetsAndReload() throws Exception {
        ModuleHost.start();
        StatusBarTinter2 settings = StatusBarTinter2.getInstance(app);
        // Nothing saved yet: an empty config gives the defaults (preset 2).
        assertTrue(settings.configReady);
        assertTrue(settings.autoColour);
        assertTrue(settings.isColouringEnabled());

        List<StatusBarTinter2> notified = new ArrayList<>();
        settings.addObserver((StateListener) notified::add);
        SharedPreferences prefs = app.getSharedPreferences("colourview", Context.MODE_WORLD_READABLE);
        prefs.edit().putString("colourMode", "4").putBoolean("autoColour", false).putBoolean("removeTranslucent", false)
                .putBoolean("drawGradient", true).putInt("iconAlpha", 80).putInt("dynamicTimeOut", 5)
                .putString("wallpaperWindowStatusIconColor", "1").commit();
        announce();
        assertEquals(1, notified.size());
        // Custom mode keeps the stored options; a gradient needs removeTranslucent.
        assertFalse(settings.autoColour);
        assertFalse(settings.removeTranslucent);
        assertFalse(settings.drawGradient);
        assertEquals(0.8f, settings.iconAlpha, 0f);
        assertEquals(5000, settings.dynamicTimeOut);
        assertEquals(Color.BLACK, settings.wallpaperWindowStatusIconColor);

        // An unknown mode falls to the default preset over the stored options.
        prefs.edit().putString("colourMode", "7").commit();
        announce();
        assertTrue(settings.autoColour);
        assertTrue(settings.removeTranslucent);

        // A file that does not parse leaves the values and retries on the next refresh.
        Files.write(new File(app.getApplicationInfo().dataDir, "shared_prefs/colourview.xml").toPath(), "<map><int".getBytes());
        announce();
        assertFalse(settings.configReady);
        assertTrue(settings.autoColour);
        assertFalse(Settings.hookFailed);
    }
}
