/*
 * Priority levels from 1 (lowest) to 4 (highest); only the default, 2, is public.
 */
package unnamed;

public final class TaskPriority {
    private static int PRIORITY_LOWEST = 1;

    public static final int PRIORITY_DEFAULT = 2;

    private static int PRIORITY_HIGH = 3;

    private static int PRIORITY_HIGHEST = 4;

    protected TaskPriority() {}
}
