/*
 * A StateListDrawable that tints a single drawable by view state. The constructor registers the
 * same drawable under every state set. onStateChange then takes the colour at the index of the
 * first matching set and applies it as a MULTIPLY colour filter. Instances are built through the
 * builder returned by newBuilder.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

public final class ColorStateDrawable extends StateListDrawable {
    /**
     * Nine single-bit masks, the powers of two from 1 to 256.
     */
    static final int[] BIT_FLAGS = new int[]{1, 2, 4, 8, 16, 32, 64, 128, 256};
    /**
     * Must be index-aligned with colors: a match on stateSets[i] applies colors[i].
     */
    private final int[][] stateSets;
    public final int[] colors;

    private ColorStateDrawable(Drawable defaultDrawable, int[][] stateSets, int[] colors) {
        this.stateSets = stateSets;
        this.colors = colors;
        for (int[] stateSet : stateSets) {
            addState(stateSet, defaultDrawable);
        }
    }

    /**
     * The byte parameter only separates this package-visible constructor from the private one, and
     * its value is ignored.
     */
    ColorStateDrawable(Drawable drawable, int[][] stateSets, int[] colors, byte unused) {
        this(drawable, stateSets, colors);
    }

    public static ColorStateBuilder newBuilder() {
        return new ColorStateBuilder((byte) 0);
    }

    @Override
    public final boolean isStateful() {
        // Always reports stateful so that state changes reach onStateChange, even though only one
        // drawable is registered.
        return true;
    }

    // Applies the colour of the first matching state set as a multiply filter.
    @Override
    protected final boolean onStateChange(int[] state) {
        if (stateSets != null) {
            for (int i = 0; i < stateSets.length; i++) {
                if (StateSet.stateSetMatches(stateSets[i], state)) {
                    super.setColorFilter(colors[i], PorterDuff.Mode.MULTIPLY);
                    return super.onStateChange(state);
                }
            }
            // When no set matches, any earlier tint is cleared and the drawable draws with its own
            // colours.
            super.clearColorFilter();
        }
        return super.onStateChange(state);
    }
}
