/*
 * Runs the settings activity under Robolectric and checks its first preference screen. It also
 * checks how a change is stored, served by ConfigProvider and broadcast, the timing of back and
 * process exit, and recreation. The static helpers are shared with ColorPickerTest: screen waits
 * for the fragment, clickPreference taps a row, back pops the fragment stack, and providerXml
 * reads the served settings.
 */
package com.branorel.perfectcolorbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.branorel.android.ConfigProvider;
import com.branorel.android.Version;
import com.branorel.perfectcolorbar.ui.actMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ColourViewFragment;
import unnamed.EncodedStrings;

/** The settings app's first screen, saving, the provider, back and exit. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAppTest {
    static PreferenceFragment screen(actMain activity) {
        // Idling first lets pending fragment transactions commit, so the fragment exists when it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.prefFragment);
        assertTrue(fragment instanceof ColourViewFragment);
        return (PreferenceFragment) fragment;
    }

    /** Scrolls the list to the preference and taps its row, as a user would. */
    static View clickPreference(PreferenceFragment screen, String key) {
        ListView list = screen.getView().findViewById(android.R.id.list);
        Preference preference = screen.findPreference(key);
        int position = 0;
        // Matches by identity through the adapter, so the key must name a preference on this
        // screen.
        while (list.getAdapter().getItem(position) != preference) {
            position++;
        }
        list.setSelection(position);
        // Idling lets the list lay itself out after the scroll, so the row is among its children.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        // Child indices count from the first visible row, so the adapter position is offset by it;
        // for example, position 12 with row 9 first visible is child 3.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, position);
        // Idling runs whatever the click posted, such as a dialog being shown.
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }

    /** Back, as Activity.onBackPressed does it on a device (Robolectric's only finishes). */
    static void back(actMain activity) {
        // The first screen is itself a back stack entry, so popping it empties the stack, and the
        // tests then expect the activity to be finishing.
        activity.getFragmentManager().popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String providerXml(Context context) {
        try (Cursor cursor = context.getContentResolver().query(ConfigProvider.getProviderUri(context.getPackageName()), null, null, null, null)) {
            // The provider serves exactly one row, whose value column holds the whole settings
            // file as XML.
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            return cursor.getString(cursor.getColumnIndexOrThrow(ConfigProvider.COLUMN_VALUE));
        }
    }

    @Test
    public void startShowsThePreferenceScreenTitledWithTheAppName() {
        actMain activity = Robolectric.buildActivity(actMain.class).setup().get();
        PreferenceFragment screen = screen(activity);
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
        // These are the defaults with nothing saved: enabled, and mode preset 2.
        assertTrue(((CheckBoxPreference) screen.findPreference("enable")).isChecked());
        assertEquals("2", ((ListPreference) screen.findPreference("colourMode")).getValue());
        // Dependents start as their parents' defaults say.
        assertFalse(screen.findPreference("compatibleIme").isEnabled());
        assertTrue(screen.findPreference("drawGradient").isEnabled());
    }

    @Test
    public void aChangedOptionIsSavedServedAndAnnounced() {
        actMain activity = Robolectric.buildActivity(actMain.class).setup().get();
        PreferenceFragment screen = screen(activity);
        // This is checked on the served text before the change, so a later match must be new.
        assertFalse(providerXml(activity).contains("customImWindow\" value=\"true"));

        CheckBoxPreference customIm = (CheckBoxPreference) screen.findPreference("customImWindow");
        customIm.setChecked(true);
        ((ListPreference) screen.findPreference("colourMode")).setValue("4");
        // Idling lets the change listeners finish saving and broadcasting before the checks run.
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences prefs = activity.getSharedPreferences("colourview", Context.MODE_WORLD_READABLE);
        assertTrue(prefs.getBoolean("customImWindow", false));
        assertEquals("4", prefs.getString("colourMode", null));
        assertTrue(screen.findPreference("compatibleIme").isEnabled());
        assertTrue(screen.findPreference("navGuardColor").isEnabled());

        String xml = providerXml(activity);
        assertTrue(xml, xml.contains("<boolean name=\"customImWindow\" value=\"true\" />"));
        assertTrue(xml, xml.contains("<string name=\"colourMode\">4</string>"));

        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // Every broadcast the change sent carries the one action at EncodedStrings index 0.
        assertFalse(sent.isEmpty());
        for (Intent intent : sent) {
            assertEquals(EncodedStrings.get(0), intent.getAction());
        }

        // Turning an inverting parent on disables its dependent.
        ((CheckBoxPreference) screen.findPreference("drawGradient")).setChecked(true);
        assertFalse(screen.findPreference("addNavbarMask").isEnabled());
    }

    @Test
    public void theModuleIsInactiveInTheApp() {
        // Without ModuleHost no hook is installed, so the real method answers 0.
        assertEquals(0, Version.getVersionCode());
    }

    @Test
    public void backOnTheFirstScreenFinishesAndTheProcessEndsThreeSecondsAfterDestroy() {
        ActivityController<actMain> controller = Robolectric.buildActivity(actMain.class).setup();
        screen(controller.get());
        back(controller.get());
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // At 2.9 s after destroy the process is still alive; 0.2 s more passes the 3 s mark, and
        // by then it has been killed.
        shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void aNewActivityWithinThreeSecondsKeepsTheProcess() {
        ActivityController<actMain> controller = Robolectric.buildActivity(actMain.class).setup();
        controller.pause().stop().destroy();
        // A second activity started right after destroy keeps the pending kill from happening; 4 s
        // passes the 3 s delay with no kill.
        Robolectric.buildActivity(actMain.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void recreationKeepsOneFirstScreen() {
        ActivityController<actMain> controller = Robolectric.buildActivity(actMain.class).setup();
        controller.recreate();
        actMain activity = controller.get();
        screen(activity);
        // A single back stack entry after recreate means the first screen was restored rather than
        // added again.
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
    }
}
