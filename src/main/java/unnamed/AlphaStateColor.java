/*
 * State colour with default 0 that allows alpha but makes non-zero colours opaque. It rejects
 * null, 0xFF000000, 0xFF757575 and non-zero colours that TintSettings.isTranslucent flags.
 */
package unnamed;

public final class AlphaStateColor extends StateColor {
    public AlphaStateColor(int color) {
        super(0, true, false);
    }

    @Override
    protected final boolean isAcceptable(Integer color) {
        return !(color == null || color.intValue() == 0xFF000000 || color.intValue() == 0xFF757575 || (color.intValue() != 0 && TintSettings.isTranslucent(color)));
    }
}
