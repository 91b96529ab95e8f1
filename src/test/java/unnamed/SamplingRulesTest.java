/*
 * Checks by example the colour TintSettings.computePalette leaves in a Histogram for one row of
 * pixels, the black or white icon colour getContrastingIconColor picks for a bar colour, and which
 * values each StateColor subclass accepts. The helper row wraps nine ARGB values in a 9 × 1 bitmap
 * and runs computePalette once with a second argument of 0. It returns the histogram's colour
 * field, so every branch case below is a nine-value row. Bitmap.createBitmap needs at least width
 * × height values, so nine is the minimum here.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the sampling rests on: a row's colour, the icon colour, what a bar colour accepts. */
@RunWith(RobolectricTestRunner.class)
public class SamplingRulesTest {
    private static final int A = 0xFF2196F3, B = 0xFFFFEB3B;

    /** The colour computePalette picks from a row of nine pixels (one sample each). */
    private static int row(int... pixels) {
        Histogram histogram = new Histogram(9);
        TintSettings.computePalette(Bitmap.createBitmap(pixels, 9, 1, Bitmap.Config.ARGB_8888), 0, histogram);
        return histogram.colour;
    }

    @Test
    public void computePaletteBranches() {
        // One colour; a scrim counts as transparent.
        assertEquals(A, row(A, A, A, A, A, A, A, A, A));
        // Seven of the nine are the half-alpha 0x80000000, which outweigh the two A pixels, so 0
        // is expected rather than A.
        assertEquals(0, row(0x80000000, 0x80000000, 0x80000000, 0x80000000, 0x80000000, 0x80000000, 0x80000000, A, A));
        // Two colours: six of nine win, whichever sorts first; else their average, opaque.
        assertEquals(A, row(A, A, A, A, A, A, B, B, B));
        assertEquals(B, row(A, A, A, B, B, B, B, B, B));
        // Five A against four B reaches no six, so the expected value is the per-channel mean of A
        // and B, rounded down: red (0x21 + 0xFF) / 2 = 0x90, green (0x96 + 0xEB) / 2 = 192.5,
        // giving 0xC0, blue (0xF3 + 0x3B) / 2 = 0x97.
        assertEquals(Color.rgb(0x90, 0xC0, 0x97), row(A, A, A, A, A, B, B, B, B));
        // Three or more: a run of six wins.
        assertEquals(B, row(A, 0, B, B, B, B, B, B, 0));
        // Else the pixels led by the channel with the largest total are averaged; red, green and blue.
        assertEquals(Color.rgb(200, 50, 0), row(0xFFC80000, 0xFFC86400, 0xFFC80000, 0xFFC86400, 0xFF00C800, 0xFF00C800, 0, 0, 0xFF0000C8));
        assertEquals(Color.rgb(50, 200, 0), row(0xFF00C800, 0xFF64C800, 0xFF00C800, 0xFF64C800, 0xFFC80000, 0xFFC80000, 0, 0, 0xFF0000C8));
        assertEquals(Color.rgb(0, 50, 200), row(0xFF0000C8, 0xFF0064C8, 0xFF0000C8, 0xFF0064C8, 0xFFC80000, 0xFFC80000, 0, 0, 0xFF00C800));
        // Red leads the totals but no pixel of its own: nothing is chosen.
        assertEquals(0, row(0xFF646E00, 0xFF646E00, 0xFF646E00, 0xFF646E00, 0xFF64006E, 0xFF64006E, 0xFF64006E, 0xFF64006E, 0));
    }

    @Test
    public void iconsContrastWithTheBar() {
        float[] hsv = new float[3];
        assertEquals(Color.BLACK, TintSettings.getContrastingIconColor(0xFFF5F5F5, hsv));
        assertEquals(Color.BLACK, TintSettings.getContrastingIconColor(B, hsv));
        assertEquals(Color.WHITE, TintSettings.getContrastingIconColor(0xFFF44336, hsv));
        // The same grey as the first case, at alpha 0xC0 instead of 0xFF, flips the answer to
        // white, so the alpha byte takes part in the choice.
        assertEquals(Color.WHITE, TintSettings.getContrastingIconColor(0xC0F5F5F5, hsv));
    }

    @Test
    public void whatEachBarColourAccepts() {
        StateColor status = new DefaultStateColor(0), nav = new OpaqueStateColor(0);
        StateColor signal = new AlwaysValidStateColor(0), task = new AlphaStateColor(0);
        for (Integer rejected : new Integer[] {null, 0xFF000000, 0xFF757575}) {
            assertFalse(status.isAcceptable(rejected));
            assertFalse(nav.isAcceptable(rejected));
            assertFalse(task.isAcceptable(rejected));
            assertTrue(signal.isAcceptable(rejected));
        }
        // A half-alpha value passes only DefaultStateColor; transparent 0 passes DefaultStateColor
        // and AlphaStateColor but not OpaqueStateColor, which does take the opaque A.
        assertTrue(status.isAcceptable(0x80FFFFFF));
        assertFalse(nav.isAcceptable(0x80FFFFFF));
        assertFalse(task.isAcceptable(0x80FFFFFF));
        assertTrue(status.isAcceptable(0));
        assertFalse(nav.isAcceptable(0));
        assertTrue(task.isAcceptable(0));
        assertTrue(nav.isAcceptable(A));
        // A colour set as default that the bar accepts locks it against later colours.
        status.setColorAsDefault(A);
        assertFalse(status.setColor(B));
        assertEquals(A, status.getColor());
    }
}
