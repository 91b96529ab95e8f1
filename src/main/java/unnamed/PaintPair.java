/*
 * Holds two paints and the last icon alpha, darkness and cover colour applied to them. setColour
 * rebuilds both colour filters from those three values. setColourIfChanged skips the rebuild when
 * none of them has changed.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * The two layer paints of a SystemUI bar: primaryPaint turns the icons dark through the grayscale
 * filter, tintPaint covers them with the cover colour (no filter when the cover colour is 0).
 */
final class PaintPair {
    final Paint primaryPaint = new Paint();
    final Paint tintPaint = new Paint();
    /**
     * Starting at NaN means the first setColourIfChanged call with real values always applies,
     * because Float.compare never reports NaN equal to a number.
     */
    float alpha = Float.NaN;
    float dark = Float.NaN;
    int colour;

    final void setColour(float iconAlpha, float iconDark, int cover) {
        alpha = iconAlpha;
        dark = iconDark;
        colour = cover;
        primaryPaint.setColorFilter(TintSettings.createGrayscaleFilter(iconAlpha, iconDark));
        // SRC_ATOP keeps each pixel's alpha and replaces its colour with the cover colour.
        tintPaint.setColorFilter(cover == 0 ? null : new PorterDuffColorFilter(cover, PorterDuff.Mode.SRC_ATOP));
    }

    final void setColourIfChanged(float iconAlpha, float iconDark, int cover) {
        // Float.compare is used instead of ==, so NaN compares equal to NaN. Only a real change
        // rebuilds the filters.
        if (Float.compare(iconAlpha, alpha) != 0 || Float.compare(iconDark, dark) != 0 || cover != colour) {
            setColour(iconAlpha, iconDark, cover);
        }
    }
}
