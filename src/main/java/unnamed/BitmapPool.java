/*
 * Hands out reusable ARGB_8888 bitmaps through a small free list of holder objects guarded by one
 * lock. obtain takes a holder from the list or makes a new one. Each holder keeps one bitmap per
 * orientation and rebuilds a slot only when the requested size differs, then exposes the chosen
 * slot as bitmap. recycle pushes the holder back, so its cached bitmaps live on between uses.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapPool {
    static BitmapPool sPool;
    static final Object sPoolLock = new Object();
    static int sPoolSize = 0;
    Bitmap portraitBitmap;
    BitmapPool nextPooled;
    Bitmap landscapeBitmap;
    public Bitmap bitmap;

    /**
     * Pops the head of the singly linked free list under the lock; a fresh holder is allocated
     * outside the lock when the list is empty.
     */
    private static BitmapPool obtainPooled() {
        BitmapPool rv;

        synchronized (sPoolLock) {
            if (sPool != null) {
                rv = sPool;
                sPool = rv.nextPooled;
                rv.nextPooled = null;
                sPoolSize--;
                return rv;
            }
        }
        rv = new BitmapPool();
        return rv;
    }

    public static BitmapPool obtain(int width, int height) {
        BitmapPool pool = obtainPooled();

        // Width equal to height falls to the landscape slot: obtain(1080, 1920) uses portrait,
        // while obtain(1920, 1080) and obtain(500, 500) use landscape.
        if (width < height) {
            if (pool.portraitBitmap == null || pool.portraitBitmap.getWidth() != width || pool.portraitBitmap.getHeight() != height) {
                if (pool.portraitBitmap != null) {
                    pool.portraitBitmap.recycle();
                }

                pool.portraitBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                pool.portraitBitmap.setHasAlpha(true);
            }

            pool.bitmap = pool.portraitBitmap;
        } else {
            if (pool.landscapeBitmap == null || pool.landscapeBitmap.getWidth() != width || pool.landscapeBitmap.getHeight() != height) {
                if (pool.landscapeBitmap != null) {
                    pool.landscapeBitmap.recycle();
                }

                pool.landscapeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                pool.landscapeBitmap.setHasAlpha(true);
            }

            pool.bitmap = pool.landscapeBitmap;
        }
        return pool;
    }

    public void recycle() {
        synchronized (sPoolLock) {
            // At most three holders are kept; beyond that both cached bitmaps are freed and the
            // holder is left for collection.
            if (sPoolSize < 3) {
                this.nextPooled = sPool;
                sPool = this;
                sPoolSize++;
            } else {
                if (landscapeBitmap != null) {
                    landscapeBitmap.recycle();
                }

                if (portraitBitmap != null) {
                    portraitBitmap.recycle();
                }
            }
        }
    }
}
