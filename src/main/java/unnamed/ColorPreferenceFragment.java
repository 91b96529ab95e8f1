/*
 * Base preference screen that loads the colorviewpreferences XML. A subclass names the
 * SharedPreferences file to use. When that name is non-empty, the file is opened world-readable
 * and this fragment registers for its change events, which subclasses must handle in
 * onSharedPreferenceChanged. When the name is empty, the default preferences are used and no
 * listener is registered.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.branorel.perfectcolorbar.R;

public abstract class ColorPreferenceFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String prefName = getPreferencesName();

        if(!TextUtils.isEmpty(prefName)) {
            PreferenceManager prefMan = getPreferenceManager();
            // The name is set before addPreferencesFromResource so that the loaded preferences
            // read and write this file.
            prefMan.setSharedPreferencesName(prefName);
            prefMan.setSharedPreferencesMode(Context.MODE_WORLD_READABLE);
            SharedPreferences prefs = prefMan.getSharedPreferences();
            prefs.registerOnSharedPreferenceChangeListener(this);
        }

        addPreferencesFromResource(R.xml.colorviewpreferences);
    }

    public abstract String getPreferencesName();
}
