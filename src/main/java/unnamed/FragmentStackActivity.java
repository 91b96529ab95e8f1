/*
 * Activity that shows one fragment at a time in the R.id.prefFragment container and drives its
 * title and lifetime from the fragment back stack. Subclasses list the reachable screens in
 * createEntries, and navigateTo instantiates one of them and pushes it. The back stack listener
 * registered in onCreate keeps the title in step with the top entry. It also finishes the activity
 * once the stack empties.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.branorel.perfectcolorbar.R;

public abstract class FragmentStackActivity extends Activity implements FragmentManager.OnBackStackChangedListener {
    /**
     * Set once in onCreate; null when the subclass lists no entries, which makes navigateTo a
     * no-op.
     */
    private FragmentEntry[] entries;

    public FragmentEntry[] createEntries() {
        return null;
    }

    public final void navigateTo(Class fragmentClass) {
        if (entries != null) {
            for (FragmentEntry entry : entries) {
                // Matches by class identity; the loop doesn't stop at the first match, so
                // duplicate entries for one class would each push a transaction.
                if (entry.fragmentClass == fragmentClass) {
                    Fragment contentFragment = null;

                    try {
                        // Needs a public no-argument constructor; if instantiation fails, the
                        // request is silently dropped.
                        contentFragment = (Fragment)entry.fragmentClass.newInstance();
                    }
                    catch (InstantiationException | IllegalAccessException e) {
                    }

                    if (contentFragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                        fragmentTransaction.replace(R.id.prefFragment, contentFragment);
                        // Every navigation is pushed, so pressing back returns to the previous
                        // screen and, from the first screen, empties the stack.
                        fragmentTransaction.addToBackStack(entry.backStackName);
                        // The breadcrumb title stored here is what onBackStackChanged and onCreate
                        // read back to set the activity title.
                        fragmentTransaction.setBreadCrumbTitle(entry.title);

                        fragmentTransaction.commit();
                    }
                }
            }
        }
    }

    public void onBackStackChanged() {
        FragmentManager fm = getFragmentManager();
        int backStackEntryCount = fm.getBackStackEntryCount();

        // Popping the last pushed fragment closes the activity rather than leaving an empty
        // container.
        if (backStackEntryCount == 0) {
            finish();
        }
        else {
            android.app.FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(backStackEntryCount - 1);

            setTitle(backStackEntry.getBreadCrumbTitle());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        entries = createEntries();

        // Registered before reading the stack, so later pushes and pops keep updating the title.
        getFragmentManager().addOnBackStackChangedListener(this);

        FragmentManager fm = getFragmentManager();
        int backStackEntryCount = fm.getBackStackEntryCount();

        // After recreation the restored back stack may be non-empty, so the title is taken from
        // its top entry; on first launch the count is zero and the title is left as is.
        if (backStackEntryCount != 0) {
            android.app.FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(backStackEntryCount - 1);

            setTitle(backStackEntry.getBreadCrumbTitle());
        }
    }
}
