/*
 * Groups fixed buffers that a controller allocates once and then reuses. There are four palettes
 * built with the argument 9 and three HSV arrays of three floats each. None of them is replaced
 * after construction.
 */
package unnamed;

/**
 * Per-controller scratch state for colour sampling: one palette per sampled row and HSV buffers
 * reused by the contrast and darkening helpers.
 */
final class SamplingBuffers {
    public final Histogram statusPalette = new Histogram(9);
    public final Histogram navPalette = new Histogram(9);
    public final Histogram bottomNavPalette = new Histogram(9);
    public final Histogram bottomEdgePalette = new Histogram(9);
    public final float[] hsvTemp = new float[3];
    public final float[] hsvTempAlt = new float[3];
    public final float[] hsvScratch = new float[3];

    /**
     * Both arguments are ignored. Everything is set up by the field initialisers.
     */
    SamplingBuffers(BarTintController owner, byte ignored) {
    }
}
