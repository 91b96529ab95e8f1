/*
 * Drives TintSettings in a hooked process through the settings file. It covers the defaults with
 * nothing saved, a change that notifies observers once, and custom-mode values with their derived
 * units. It also covers an unknown mode and a file that cannot be read.
 */
package com.branorel.perfectcolorbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.graphics.Color;

import com.branorel.android.ConfigProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.Hosts;
import unnamed.Settings;
import unnamed.StateListener;
import unnamed.TintSettings;

/** Settings as a hooked process reads them, and their reload after the app changes them. */
@RunWith(RobolectricTestRunner.class)
public class ModuleSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void savedSettingsPresetsAndReload() throws Exception {
        ModuleHost.start();
        TintSettings settings = TintSettings.getInstance(app);
        // Nothing saved yet: an empty config gives the defaults (preset 2).
        assertTrue(settings.configReady);
        assertTrue(settings.autoColour);
        assertTrue(settings.isColouringEnabled());

        List<TintSettings> notified = new ArrayList<>();
        // The listener appends the settings object, so the list's size counts the notifications.
        settings.addObserver((StateListener) notified::add);
        Hosts.changeSettings("colourMode", "4", "autoColour", false, "removeTranslucent", false, "drawGradient", true,
                "iconAlpha", 80, "dynamicTimeOut", 5, "wallpaperWindowStatusIconColor", "1");
        // Seven keys changed in one write produce a single notification.
        assertEquals(1, notified.size());
        // Custom mode keeps the stored options; a gradient needs removeTranslucent.
        assertFalse(settings.autoColour);
        assertFalse(settings.removeTranslucent);
        // drawGradient was stored as true but reads false because removeTranslucent is false.
        assertFalse(settings.drawGradient);
        // Stored numbers are scaled: iconAlpha 80 becomes 0.8, dynamicTimeOut 5 becomes 5000, and
        // wallpaperWindowStatusIconColor "1" maps to black.
        assertEquals(0.8f, settings.iconAlpha, 0f);
        assertEquals(5000, settings.dynamicTimeOut);
        assertEquals(Color.BLACK, settings.wallpaperWindowStatusIconColor);

        // An unknown mode falls to the default preset over the stored options.
        Hosts.changeSettings("colourMode", "7");
        assertTrue(settings.autoColour);
        // The preset's values win: both read true although the file still holds false.
        assertTrue(settings.removeTranslucent);

        // A file that does not parse leaves the values and retries on the next refresh.
        Files.write(new File(app.getApplicationInfo().dataDir, "shared_prefs/colourview.xml").toPath(), "<map><int".getBytes());
        // The empty update and the send below prompt the reload that runs into the broken file.
        app.getContentResolver().update(ConfigProvider.getProviderUri(app.getPackageName()), new ContentValues(), null, null);
        Hosts.send(0, null);
        assertFalse(settings.configReady);
        assertTrue(settings.autoColour);
        // A parse failure does not count as a hook failure, and the earlier values stay in place.
        assertFalse(Settings.hookFailed);
    }
}
