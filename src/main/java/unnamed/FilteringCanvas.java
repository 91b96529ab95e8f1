/*
 * Canvas over one owned bitmap that keeps per-frame flags and offsets. The float drawRect drops
 * fills whose paint color TintSettings classes as semi-transparent black and records that it did
 * so. The status and navigation bar background ids are read from TintSettings when the canvas is
 * built. reset clears the frame flags and erases the bitmap for reuse.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class FilteringCanvas extends Canvas {
    public boolean ignoreScrollView;
    public Bounds bounds;
    public int width;
    private float pendingX;
    private boolean skipped;
    private float lastY;
    public int frameCount;
    public boolean pending;
    public boolean animationTracking;
    public boolean transientState;
    public Bitmap bitmap;
    public int statusBarBackgroundId = 0xFFFFFFFF;
    public int navigationBarBackgroundId = 0xFFFFFFFF;
    public boolean animated;

    public FilteringCanvas(Bitmap bmp, Context context) {
        super(bmp);
        bitmap = bmp;
        statusBarBackgroundId = TintSettings.getStatusBarBackgroundId(context);
        navigationBarBackgroundId = TintSettings.getNavigationBarBackgroundId(context);
    }

    @Override
    public final void drawRect(float left, float top, float right, float bottom, Paint paint) {
        // Such a fill is not drawn; skipped records that at least one was dropped since the last
        // reset.
        if(TintSettings.isSemiTransparentBlack(paint.getColor())) {
            this.skipped = true;
        } else {
            super.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public final void drawRect(Rect rect, Paint paint) {
        if(TintSettings.isSemiTransparentBlack(paint.getColor())) {
            this.skipped = true;
        }

        super.drawRect(rect.left, rect.top, rect.right, rect.bottom, paint);
    }

    @Override
    public final void setBitmap(Bitmap bmp) {
        // The previous bitmap is recycled only after the canvas has switched to the new one.
        // Callers must not use the old bitmap after this call.
        super.setBitmap(bmp);

        if(this.bitmap != null) {
            this.bitmap.recycle();
        }

        this.bitmap = bmp;
    }

    /**
     * Clears the flags and erases the bitmap to fully transparent. The bitmap must not be null
     * here.
     */
    public final void reset() {
        this.frameCount = 0;
        this.pending = false;
        this.skipped = false;
        this.transientState = false;
        this.animated = false;
        bitmap.eraseColor(0);
    }

    public final void advanceFrame() {
        ++this.frameCount;
    }

    public final void translateTo(float x, float y) {
        // Translates vertically by the change since the previous y. For example, with lastY 0, y
        // 50 translates by -50; a later y 80 translates by -30. Equal y with zero pendingX does
        // nothing.
        if(this.pendingX != 0.0f || this.lastY != y) {
            this.translate(this.pendingX, this.lastY - y);
            this.pendingX = 0.0f;
            this.lastY = y;
        }
    }

    public final void markPending(boolean flag) {
        this.pending |= true;
    }
}
