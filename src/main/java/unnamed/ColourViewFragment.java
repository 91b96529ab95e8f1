package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.branorel.android.ConfigProvider;

import java.util.Iterator;

/**
 * The first screen: every option, stored in the "colourview" file that the module reads. A change
 * updates the dependent options, makes ConfigProvider reload the file and tells the hooked
 * processes to reload their settings.
 */
public class ColourViewFragment extends ColorPreferenceFragment {
    private PreferenceDependencies deps;

    public ColourViewFragment() {
        super();
    }

    @Override
    public String getPreferencesName() {
        return "colourview";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceDependencies dependencies = new PreferenceDependencies(this);
        dependencies.addDependency("isColourStatusBarCover", false, false, "statusBarCoverColor");
        dependencies.addDependency("isColourNavBarCover", false, false, "navBarCoverColor");
        dependencies.addDependency("customToast", true, false, "toastGravity", "toastFailColor", "showToastIcon");
        dependencies.addDependency("customImWindow", false, false, "compatibleIme", "autoImColor", "navGuardColor");
        dependencies.addDependency("colorGradient", false, false, "gradientColor");
        dependencies.addDependency("removeTranslucent", true, false, "drawGradient");
        dependencies.addDependency("drawGradient", false, true, "addNavbarMask");
        for (Object dependency : dependencies.dependencies) {
            dependencies.applyDependency((PreferenceDependency) dependency);
        }
        deps = dependencies;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Inflating the screen stores the defaults, which calls here before deps exists; those
        // are no change to announce.
        if (deps == null) {
            return;
        }
        Iterator iter = deps.dependencies.iterator();
        while (iter.hasNext()) {
            PreferenceDependency dependency = (PreferenceDependency) iter.next();
            if (dependency.key.equals(key)) {
                deps.applyDependency(dependency);
            }
        }
        Activity ctx = getActivity();
        if (ctx != null) {
            // Values are saved with apply(); an empty commit waits for that write, so the provider
            // reloads the file as it now is.
            prefs.edit().commit();
            ctx.getContentResolver().update(ConfigProvider.getProviderUri(ctx.getPackageName()), new ContentValues(), null, null);
            ctx.sendBroadcast(new ActionIntent(0));
        }
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if ("openBlackList".equals(preference.getKey())) {
            ((FragmentStackActivity) getActivity()).navigateTo(BlacklistFragment.class);
            return true;
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
