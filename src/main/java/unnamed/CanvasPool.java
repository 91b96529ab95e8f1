/*
 * Pools FilteringCanvas holders in the same way BitmapPool pools bitmaps, with one canvas per
 * orientation per holder. obtain sizes the canvas bitmap to the draw width and the height of a
 * Bounds band, then binds the canvas to that band and translates it to the band's top. A caller
 * can then draw a whole view and keep only that strip. recycle resets the canvas and puts the
 * holder back on a free list capped at two hundred.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public final class CanvasPool {
    private static CanvasPool sPool;
    private static final Object sPoolLock = new Object();
    private static int sPoolSize = 0;
    private FilteringCanvas landscapeCanvas;
    private CanvasPool nextPooled;
    private FilteringCanvas portraitCanvas;
    public FilteringCanvas canvas;

    private static CanvasPool obtainPooled() {
        CanvasPool pool;
        synchronized (sPoolLock) {
            if (sPool != null) {
                pool = sPool;
                sPool = pool.nextPooled;
                pool.nextPooled = null;
                sPoolSize--;
                return pool;
            }
        }
        pool = new CanvasPool();
        return pool;
    }

    public static CanvasPool obtain(Context context, int density, int width, int height, Bounds helper) {
        Bitmap bitmap;
        CanvasPool pool = obtainPooled();
        int bitmapHeight = helper.height();
        if (width < height) {
            // Only the height is compared, and the width field is updated below on every call.
            // Example: width 1080, height 1920 and a band from 0 to 72 give a portrait canvas over
            // a 1080 by 72 bitmap.
            if (pool.portraitCanvas == null || pool.portraitCanvas.bitmap.getHeight() != bitmapHeight) {
                bitmap = Bitmap.createBitmap(width, bitmapHeight, Bitmap.Config.ARGB_8888);
                bitmap.setHasAlpha(true);
                bitmap.setDensity(density);
                if (pool.portraitCanvas != null) {
                    pool.portraitCanvas.setBitmap(bitmap);
                } else {
                    pool.portraitCanvas = new FilteringCanvas(bitmap, context);
                }
            }
            pool.canvas = pool.portraitCanvas;
        } else {
            if (pool.landscapeCanvas == null || pool.landscapeCanvas.bitmap.getHeight() != bitmapHeight) {
                bitmap = Bitmap.createBitmap(width, bitmapHeight, Bitmap.Config.ARGB_8888);
                bitmap.setHasAlpha(true);
                bitmap.setDensity(density);
                if (pool.landscapeCanvas != null) {
                    pool.landscapeCanvas.setBitmap(bitmap);
                } else {
                    pool.landscapeCanvas = new FilteringCanvas(bitmap, context);
                }
            }
            pool.canvas = pool.landscapeCanvas;
        }

        // width, bounds and the translation are set on every obtain, including when the cached
        // canvas is reused.
        pool.canvas.width = width;
        pool.canvas.bounds = helper;
        pool.canvas.translateTo(0.0F, helper.top);
        return pool;
    }

    /**
     * The canvas field is nulled, so it stays null while the holder sits in the pool. Once 200
     * holders are pooled, further ones are dropped.
     */
    public final void recycle() {
        if (canvas != null) {
            canvas.reset();
            canvas = null;
        }

        synchronized (sPoolLock) {
            if (sPoolSize < 200) {
                nextPooled = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }
}
