/*
 * Enables or disables a fragment's preferences according to boolean parent preferences.
 * addDependency records a parent key, its default, an invert flag and the target keys.
 * applyDependency reads the parent's stored boolean and sets each target's enabled state to that
 * value or its negation.
 */
package unnamed;

import android.preference.Preference;
import android.preference.PreferenceFragment;

import java.util.ArrayList;
import java.util.List;

public final class PreferenceDependencies {
    public List dependencies = new ArrayList();
    private PreferenceFragment fragment;

    public PreferenceDependencies(PreferenceFragment hostFragment) {
        fragment = hostFragment;
    }

    public final void addDependency(String parent, boolean defaultValue, boolean invert, String... targets) {
        dependencies.add(new PreferenceDependency(parent, defaultValue, invert, targets));
    }

    public void applyDependency(PreferenceDependency dependency) {
        // The default applies when the key has never been stored. For example, default true with
        // invert set disables every target.
        boolean parentActive = fragment.getPreferenceManager().getSharedPreferences().getBoolean(dependency.key, dependency.defaultValue);
        for (String targetKey : dependency.dependentKeys) {
            Preference targetPreference = fragment.findPreference(targetKey);
            // Targets that the fragment cannot find are skipped silently.
            if (targetPreference != null) {
                if (dependency.invert) {
                    targetPreference.setEnabled(!parentActive);
                } else {
                    targetPreference.setEnabled(parentActive);
                }
            }
        }
    }
}
