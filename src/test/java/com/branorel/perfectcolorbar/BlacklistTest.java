/*
 * Drives actMain's blacklist screen end to end with fake installed packages. Loading and filtering
 * finish asynchronously, so every count change is reached through await, which alternates sleeping
 * with idling the main looper. The first test walks a fixed order: open, check sorting and version
 * text, search, toggle, filter, clear, leave, and reopen to read the saved set. The second test
 * builds a ColorStateDrawable directly and checks which colour filter each view state selects.
 */
package com.branorel.perfectcolorbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.branorel.perfectcolorbar.ui.actMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.ColorStateBuilder;
import unnamed.ColorStateDrawable;

/** The blacklist screen: loading, order, search, checked-only filter, toggling and saving. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {
    /**
     * The versionName carries a suffix; the test expects the row to show only 2.1.3.
     */
    private static void install(actMain activity, String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.1.3-beta";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** Runs the main looper until the condition holds; loading and filtering run on other threads. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep plus 20 ms of looper time, so roughly 5 s of real
        // time pass before the assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
        // A final 100 ms of looper time lets posts queued after the condition was met run too.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Used for the second opening, after the first test has left the screen.
     */
    private static ListView openBlacklist(actMain activity) throws InterruptedException {
        PreferenceFragment screen = SettingsAppTest.screen(activity);
        SettingsAppTest.clickPreference(screen, "openBlackList");
        assertEquals(activity.getString(R.string.blackListTitle), activity.getTitle().toString());
        ListView list = (ListView) activity.getFragmentManager().findFragmentById(R.id.prefFragment).getView();
        await(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    private static List<String> labels(ListView list) {
        List<String> labels = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, so the labels don't depend
            // on which rows the list has laid out.
            View row = adapter.getView(i, null, list);
            labels.add(((TextView) row.findViewById(R.id.label)).getText().toString());
        }
        return labels;
    }

    private static int background(View row) {
        // Rows whose background is not a ColorDrawable count as 0, the unchecked look.
        return row.getBackground() instanceof ColorDrawable ? ((ColorDrawable) row.getBackground()).getColor() : 0;
    }

    @Test
    public void listsSearchesFiltersTogglesAndSaves() throws Exception {
        // The loader runs on the calling thread, so it finishes before onAttach returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        actMain activity = Robolectric.buildActivity(actMain.class).setup().get();
        install(activity, "org.example.zeta", "zeta Player");
        install(activity, "org.example.alpha", "Alpha Notes");
        install(activity, "com.other.beta", "Beta Mail");

        // Clicks directly instead of calling openBlacklist, so the progress dialog can be captured
        // before the wait.
        SettingsAppTest.clickPreference(SettingsAppTest.screen(activity), "openBlackList");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        ListView list = (ListView) activity.getFragmentManager().findFragmentById(R.id.prefFragment).getView();
        await(() -> list.getAdapter().getCount() > 0);
        // The progress dialog is dismissed once the list has loaded.
        assertTrue(!progress.isShowing());

        List<String> all = labels(list);
        // containsAll is used because the package manager may list other packages besides the
        // three installed here.
        assertTrue(all.containsAll(List.of("Alpha Notes", "Beta Mail", "zeta Player")));
        List<String> sorted = new ArrayList<>(all);
        Collections.sort(sorted, String.CASE_INSENSITIVE_ORDER);
        // The list must already be sorted ignoring case, so that "zeta Player" follows "Beta
        // Mail".
        assertEquals(sorted, all);
        View first = list.getAdapter().getView(all.indexOf("Beta Mail"), null, list);
        assertEquals("2.1.3", ((TextView) first.findViewById(R.id.version)).getText().toString());

        // Search by package name, then by label, ignoring case.
        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.search).getActionView();
        // The upper-case query matches both org.example packages by package name, which shows that
        // search ignores case.
        search.setQuery("ORG.EXAMPLE", false);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals(List.of("Alpha Notes", "zeta Player"), labels(list));
        // "mail" matches only by label.
        search.setQuery("mail", false);
        await(() -> list.getAdapter().getCount() == 1);

        // Tapping the row toggles the app and its checked look.
        View row = list.getChildAt(0);
        list.performItemClick(row, 0, 0);
        // A non-zero background is the checked look.
        assertNotEquals(0, background(row));
        search.setQuery("", false);
        await(() -> list.getAdapter().getCount() == all.size());

        // Checked only.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shadowOf(activity).getOptionsMenu().findItem(R.id.filter));
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals(List.of("Beta Mail"), labels(list));
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shadowOf(activity).getOptionsMenu().findItem(R.id.filter));
        await(() -> list.getAdapter().getCount() == all.size());

        // Closing the search clears it; leaving saves; opening again shows the app checked.
        search.setQuery("zeta", false);
        // Collapsing the search view clears the query even though "zeta" was typed.
        shadowOf(activity).getOptionsMenu().findItem(R.id.search).collapseActionView();
        assertEquals("", search.getQuery().toString());
        SettingsAppTest.back(activity);
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
        // Leaving the screen stores exactly the checked package in the colourview preferences.
        assertEquals(java.util.Set.of("com.other.beta"),
                activity.getSharedPreferences("colourview", Context.MODE_WORLD_READABLE).getStringSet("blackList", null));
        ListView again = openBlacklist(activity);
        int beta = labels(again).indexOf("Beta Mail");
        // After reopening, Beta Mail shows as checked and Alpha Notes does not.
        assertNotEquals(0, background(again.getAdapter().getView(beta, null, again)));
        assertEquals(0, background(again.getAdapter().getView(labels(again).indexOf("Alpha Notes"), null, again)));
    }

    @Test
    public void menuIconColourKeepsEveryStateOfItsKey() {
        // colorMap maps a state key to a colour; the icon applies the chosen colour with a
        // MULTIPLY filter over the wrapped drawable.
        ColorStateBuilder builder = ColorStateDrawable.newBuilder();
        builder.colorMap.put(0x09, Color.RED);
        builder.colorMap.put(256, Color.WHITE);
        ColorStateDrawable icon = builder.create(new ColorDrawable(Color.BLACK));

        // Key 0x09 is disabled and pressed: red needs both, white covers the rest.
        icon.setState(new int[] {android.R.attr.state_pressed});
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY), icon.getCurrent().getColorFilter());
        // Focused without pressed is still disabled but not pressed, so it falls to white.
        icon.setState(new int[] {android.R.attr.state_focused});
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY), icon.getCurrent().getColorFilter());
    }
}
