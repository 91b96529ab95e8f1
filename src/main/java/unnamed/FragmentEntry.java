/*
 * Describes one navigable screen for FragmentStackActivity: the fragment class to create, its
 * title and a back stack name.
 */
package unnamed;

public final class FragmentEntry {
    String title, backStackName;

    Class fragmentClass;

    public FragmentEntry(FragmentStackActivity activity, Class fragment, int titleResId) {
        // Resolves the title from a string resource through the activity.
        this(activity, fragment, activity.getString(titleResId));
    }

    private FragmentEntry(FragmentStackActivity activity, Class fragment, String titleString) {
        fragmentClass = fragment;
        title = titleString;

        // The fully qualified class name becomes the back stack entry name, so each fragment class
        // gets a distinct name.
        backStackName = fragment.getName();
    }
}
