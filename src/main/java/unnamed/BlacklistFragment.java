/*
 * Lets the user pick apps from a list of all installed apps and keeps the picked package names in
 * the "blackList" string set of the "colourview" preferences. loadItems builds the list with a
 * progress callback, sorts it and marks each app whose package is in the stored set as enabled.
 * Clicks toggle an app's enabled flag, the menu's filter item narrows the adapter to enabled apps,
 * and the search view's query is run through the adapter's filter. onPause writes the enabled apps
 * of the loaded list back as the new set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SearchView;

import com.branorel.perfectcolorbar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

public class BlacklistFragment extends AsyncListFragment {
	AppListAdapter adapter;
	private int accentColor;
	private List allApps;
	private MenuItem filterItem;
	private MenuItem searchItem;
	private SharedPreferences prefs;
	SearchView searchView;

	public BlacklistFragment() {
		super();
	}

	@Override
	public void onAttach(Activity activity) {
		prefs = activity.getSharedPreferences("colourview", Context.MODE_WORLD_READABLE);
		super.onAttach(activity);
		// Resolves the theme's accent colour with references followed, so colorAccent.data holds
		// the colour int that later tints the menu icons.
		TypedValue colorAccent = new TypedValue();
		activity.getTheme().resolveAttribute(android.R.attr.colorAccent, colorAccent, true);
		accentColor = colorAccent.data;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.blacklistmenu, menu);
		searchItem = menu.findItem(R.id.search);
		filterItem = menu.findItem(R.id.filter);
		// Both menu icons share one colour-state builder that maps key 256 to white and key 8 to
		// the accent colour.
		ColorStateBuilder builder = ColorStateDrawable.newBuilder();
		builder.colorMap.put(256, Color.WHITE);
		builder.colorMap.put(8, accentColor);
		ColorStateBuilder icons = builder.build();
		filterItem.setIcon(icons.create(filterItem.getIcon()));
		searchItem.setIcon(icons.create(searchItem.getIcon()));
		searchView = (SearchView)searchItem.getActionView();
		searchView.setOnQueryTextListener(new SearchQueryListener(this));
		searchView.setIconified(true);
		searchItem.setOnActionExpandListener(new SearchExpandListener(this));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppListAdapter adapter = this.adapter;
		adapter.loader.shutdown();
		adapter.displayedItems.clear();
		adapter.allItems.clear();
		adapter.sourceItems.clear();
		allApps = null;
		this.adapter = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch(item.getItemId()) {
		case R.id.filter:
			item.setChecked(!item.isChecked());
			ColorStateDrawable iconState = (ColorStateDrawable)item.getIcon();
			// The last colour slot of the filter icon is swapped so the icon shows the accent
			// colour while filtering is on and white while it is off.
			iconState.colors[iconState.colors.length-1] = item.isChecked() ? accentColor : Color.WHITE;
			AppListAdapter adapter = this.adapter;
			boolean activated = item.isChecked();
			CharSequence query = searchView.getQuery();
			// When filtering is on, allItems becomes a new list of only the enabled source apps.
			// For example, sources A (enabled) and B (not) give [A]. When it is off, allItems
			// shares sourceItems itself.
			if(activated) {
				List list = new ArrayList();
				Iterator iter = adapter.sourceItems.iterator();
				while(iter.hasNext()) {
					AppInfo app = (AppInfo)iter.next();
					if(app.enabled) {
						list.add(app);
					}
				}
				adapter.allItems = list;
			}
			else {
				adapter.allItems = adapter.sourceItems;
			}
			// Re-runs the current search text over the new allItems, so the list shown matches
			// both the filter and the query.
			adapter.getFilter().filter(query);
			adapter.notifyDataSetChanged();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Nothing is saved until loadItems has set allApps, so leaving before loading ends keeps
		// the stored set as it was.
		if(allApps != null) {
			// A new set is built every time, so apps that were turned off drop out of the saved
			// set.
			Set blacklist = new HashSet();
			Iterator iter = allApps.iterator();
			while(iter.hasNext()) {
				AppInfo app = (AppInfo)iter.next();
				if(app.enabled) {
					blacklist.add(app.packageName);
				}
			}
			prefs.edit().putStringSet("blackList", blacklist).apply();
		}
	}

	@Override
	protected final BaseAdapter createAdapter() {
		adapter = new AppListAdapter(getActivity(), items);
		return adapter;
	}

	@Override
	protected final List loadItems(ProgressCallback callback) {
		ArrayList apps = new ArrayList();
		PackageManager pm = getActivity().getPackageManager();
		List list = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		Iterator iter = list.iterator();
		while(iter.hasNext()) {
			ApplicationInfo pakInfo = (ApplicationInfo)iter.next();
			AppInfo app = new AppInfo();
			app.packageName = pakInfo.packageName;
			app.label = pm.getApplicationLabel(pakInfo).toString();
			String version;
			// If the package can't be found, versionName stays unset and the app is still listed.
			// Otherwise only the first match of versionPattern in the version string is kept.
			try {
				version = pm.getPackageInfo(app.packageName, 0).versionName;
				if(!TextUtils.isEmpty(version)) {
					Matcher matcher = AppInfo.versionPattern.matcher(version);
					if(matcher.find()) {
						app.versionName = matcher.group();
					}
				}
			}
			catch(PackageManager.NameNotFoundException e) {
			}
			apps.add(app);
			// Reports progress after each app as (apps done, total apps).
			callback.onProgress(apps.size(), list.size());
		}
		Collections.sort(apps, new AppNameComparator(this));
		// Each stored package name marks every loaded app with that name as enabled. Names with no
		// installed app match nothing, so the next save in onPause drops them.
		iter = prefs.getStringSet("blackList", new HashSet<String>()).iterator();
		while(iter.hasNext()) {
			String packageName = (String)iter.next();
			Iterator iter1 = apps.iterator();
			while(iter1.hasNext()) {
				AppInfo pkg = (AppInfo)iter1.next();
				if(pkg.packageName.equals(packageName)) {
					pkg.enabled = true;
				}
			}
		}
		allApps = apps;
		return allApps;
	}

	@Override
	protected final void onItemClicked(AdapterView parent, Object item, View view, int position) {
		AppInfo app = (AppInfo)item;
		// Toggles the app's flag; the row's check mark only follows when the clicked view is a
		// CheckableRow.
		app.enabled = !app.enabled;
		if(view instanceof CheckableRow) {
			((CheckableRow)view).setChecked(app.enabled);
		}
	}
}
