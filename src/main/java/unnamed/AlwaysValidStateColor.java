package unnamed;

/**
 * State colour with default -1, which is opaque white, that accepts every colour, null included.
 */
public final class AlwaysValidStateColor extends StateColor {
    public AlwaysValidStateColor(int color) {
        super(-1);
    }

    @Override
    protected final boolean isAcceptable(Integer color) {
        return true;
    }
}
