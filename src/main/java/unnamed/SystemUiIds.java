/*
 * Supplies resource name strings by index from a table decoded once, when the class loads.
 * TintSettings.findViewByIdName resolves these names against a view's resources.
 */
package unnamed;

import android.util.Base64;

public final class SystemUiIds {
    private static String[] strings;

    static {
        byte[] decoded = Base64.decode("YW5kcm9pZDppZC9jb250ZW50IGNvbS5hbmRyb2lkLnN5c3RlbXVpOmlkL3JvdDkwIGNvbS5hbmRyb2lkLnN5c3RlbXVpOmlkL3N0YXR1c19iYXJfY29udGVudHMgY29tLmFuZHJvaWQuc3lzdGVtdWk6aWQvcm90MCA=", 0);
        // Entries are split on single spaces; getId indexes must stay within the resulting
        // count.
        SystemUiIds.strings = new String(decoded).split(" ");
    }

    public static String getId(int index) {
        return SystemUiIds.strings[index];
    }
}
