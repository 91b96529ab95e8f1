/*
 * Holds integer constants with no behaviour: six MODE values numbered 0 to 5, and an array of six
 * theme attribute ids.
 */
package unnamed;

public final class AttrIds {
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_5 = 5;
    public static final int[] THEME_ATTRS = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973};
}
