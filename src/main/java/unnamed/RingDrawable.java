/*
 * Colour swatch drawable. draw paints, centred on half the canvas width, a checker-shaded disc,
 * then the drawable's colour over it, then a white ring around both. The stroke width is
 * recomputed on every draw from the radius, so the paints built in the constructors start from the
 * field's default width of 0. setColor also invalidates, so the swatch redraws at once.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;

public final class RingDrawable extends ColorDrawable {
    private Paint fillPaint;
    private float strokeWidth;
    private Paint strokePaint;
    private Paint shadowPaint;

    public RingDrawable() {
        super();
        this.strokePaint = TintSettings.newPaintBuilder().style(Paint.Style.STROKE).strokeWidth(this.strokeWidth).color(-1).paint;
        this.fillPaint = TintSettings.newPaintBuilder().style(Paint.Style.FILL).color(0).paint;
        this.shadowPaint = TintSettings.newPaintBuilder().shader(TintSettings.createCheckerShader(16)).paint;
    }

    public RingDrawable(int color) {
        super(color);
        this.strokePaint = TintSettings.newPaintBuilder().style(Paint.Style.STROKE).strokeWidth(this.strokeWidth).color(-1).paint;
        this.fillPaint = TintSettings.newPaintBuilder().style(Paint.Style.FILL).color(0).paint;
        this.shadowPaint = TintSettings.newPaintBuilder().shader(TintSettings.createCheckerShader(16)).paint;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawColor(0);
        float radius = ((float)canvas.getWidth()) / 2f;
        // Example: a 96-pixel-wide canvas gives radius 48 and stroke 4, so the discs have radius
        // 42 and the ring is centred on 44. The ring covers 42 to 46 and meets the fill edge
        // exactly; the centre's y coordinate also uses half the width.
        this.strokeWidth = radius / 12f;
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.fillPaint.setColor(this.getColor());
        // The checker disc goes first so that a translucent fill shows the pattern through it.
        canvas.drawCircle(radius, radius, radius - (this.strokeWidth * 1.5f), this.shadowPaint);
        canvas.drawCircle(radius, radius, radius - (this.strokeWidth * 1.5f), this.fillPaint);
        canvas.drawCircle(radius, radius, radius - this.strokeWidth, this.strokePaint);
    }

    @Override
    public final void setColor(int color) {
        super.setColor(color);
        this.invalidateSelf();
    }
}
