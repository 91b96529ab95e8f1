package unnamed;

/**
 * A plain bit set of int flags.
 */
public final class Flags {
    public int bits;

    public final void addFlags(int flags) {
        bits |= flags;
    }

    public final void clearFlags(int flags) {
        bits &= ~flags;
    }

    /**
     * True only when every bit of flags is set.
     */
    public final boolean hasFlags(int flags) {
        return (bits & flags) == flags;
    }
}
