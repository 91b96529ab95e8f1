package unnamed;

import java.util.Comparator;

/**
 * Orders apps by label, ignoring case, then by package name.
 */
final class AppNameComparator implements Comparator {
    AppNameComparator(BlacklistFragment fragment) {
    }

    @Override
    public final int compare(Object a, Object b) {
        AppInfo first = (AppInfo) a;
        AppInfo second = (AppInfo) b;
        int result = first.label.compareToIgnoreCase(second.label);
        return result != 0 ? result : first.packageName.compareTo(second.packageName);
    }
}
