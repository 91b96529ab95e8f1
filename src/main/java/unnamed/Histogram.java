package unnamed;

/**
 * Colour samples of one bitmap row, filled by TintSettings.computePalette. colour holds the
 * chosen colour, 0 when none was chosen.
 */
public final class Histogram {
    public int colour;
    public final int capacity;
    public final int[] keys;
    public final int[] weights;
    public int index;
    /**
     * Samples a colour needs to win on its own: two thirds of them, so that two colours that split
     * the row more evenly are averaged.
     */
    public final int minCount;

    public Histogram(int n) {
        capacity = n;
        keys = new int[n];
        weights = new int[n];
        minCount = (2 * n + 2) / 3;
    }
}
