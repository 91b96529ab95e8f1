/*
 * Builds actMain through Robolectric's full lifecycle and lets the main looper drain. It then
 * finds the PreferenceFragment at R.id.prefFragment and prints one row for each top-level
 * preference. A row holds "(-)" for a disabled entry, the title padded to 45 columns, the stored
 * value and the summary in brackets.
 */
package com.branorel.perfectcolorbar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.branorel.perfectcolorbar.ui.actMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the settings app (actMain under Robolectric) and prints what its first screen holds.
 * Run on its own: see README.md. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        actMain activity = Robolectric.buildActivity(actMain.class).setup().get();
        // Runs the work the lifecycle posted to the main looper, so it has finished before the
        // fragment is looked up and its screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.prefFragment);
        System.out.println("== " + activity.getTitle() + " (" + fragment.getClass().getSimpleName() + ")");
        PreferenceScreen screen = fragment.getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference preference = screen.getPreference(i);
            CharSequence summary = preference.getSummary();
            // The value is read by key from the preference's own SharedPreferences. A preference
            // with nothing stored gives null here, and its value column stays empty.
            Object value = preference.getSharedPreferences().getAll().get(preference.getKey());
            // The "%-3s %-45s" widths keep columns aligned. A title longer than 45 characters is
            // not cut; it pushes the rest of its row to the right.
            System.out.println(String.format("%-3s %-45s %s%s", preference.isEnabled() ? "" : "(-)", preference.getTitle(),
                    value == null ? "" : "= " + value, summary == null ? "" : "  [" + summary + "]"));
        }
    }
}
