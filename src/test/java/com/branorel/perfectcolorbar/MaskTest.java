/*
 * Checks the drawable draw hook in custom colour mode with auto colour off, drawing onto a bitmap
 * one status bar high. A translucent black scrim covering half the width is dropped and leaves the
 * bitmap transparent. A darker shade of the task colour is painted as the task colour itself.
 */
package com.branorel.perfectcolorbar;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Hosts;

/** A status-bar-high scrim is not drawn; a darkened shade of the task colour is replaced. */
@RunWith(RobolectricTestRunner.class)
public class MaskTest {
    @Test
    public void scrimAndDarkMaskAreRemoved() throws Exception {
        Hosts.settings("colourMode", "4", "autoColour", false);
        ModuleHost.start();
        AppWindow app = new AppWindow(0xFF3F51B5);
        // The app's theme colour, taken as the task colour.
        app.activity.getWindow().setStatusBarColor(0xFF3F51B5);
        app.setUp();
        int width = app.decor.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, AppWindow.TOP, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        ColorDrawable scrim = new ColorDrawable(0x66000000);
        scrim.setBounds(0, 0, width / 2, AppWindow.TOP);
        AppWindow.deliver(scrim, "draw", Canvas.class, canvas);
        // A new ARGB_8888 bitmap starts with every pixel at zero, so 0 at (0,0) means the scrim
        // drew nothing.
        assertEquals(0, bitmap.getPixel(0, 0));

        float[] hsv = new float[3];
        Color.colorToHSV(0xFF3F51B5, hsv);
        // Scaling the value by 0.6 gives the task colour at 60% brightness with the same hue and
        // saturation.
        hsv[2] *= 0.6f;
        ColorDrawable shade = new ColorDrawable(Color.HSVToColor(hsv));
        shade.setBounds(0, 0, width, AppWindow.TOP);
        AppWindow.deliver(shade, "draw", Canvas.class, canvas);
        assertEquals(0xFF3F51B5, bitmap.getPixel(0, 0));
    }
}
