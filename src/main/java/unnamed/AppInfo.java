package unnamed;

import java.util.regex.Pattern;

/**
 * One installed app in the blacklist. enabled means the app is blacklisted.
 */
final class AppInfo {
    /** The numeric part of a version name, e.g. "2.1.3" of "2.1.3-beta". */
    static final Pattern versionPattern = Pattern.compile("\\d+(\\.\\d+)*");

    String packageName;
    String label;
    String versionName;
    boolean enabled;
}
