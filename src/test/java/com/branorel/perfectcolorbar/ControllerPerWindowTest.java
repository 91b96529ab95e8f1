/*
 * Sets up four windows with the same content colour after only the zygote start and checks which
 * of them get a BarTintController. A plain activity window gets one, and the controller can be
 * found again from its decor after finishChanging. A wallpaper window, a window with the 0x1000
 * visibility bit and an application overlay get none. Of those three, only the wallpaper window
 * keeps a WindowColorHolder.
 */
package com.branorel.perfectcolorbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BarTintController;
import unnamed.WindowColorHolder;

/** One controller per activity window; a colour holder for wallpaper windows; none else. */
@RunWith(RobolectricTestRunner.class)
public class ControllerPerWindowTest {
    @Test
    public void anActivityWindowGetsOneControllerAndOthersNone() throws Exception {
        ModuleHost.start();
        AppWindow app = new AppWindow(0xFF2196F3);
        // As the tests use it, setUp returns the controller made for the window, or null when none
        // is made.
        BarTintController controller = app.setUp();
        assertNotNull(controller);
        AppWindow.deliver(app.decor, "finishChanging");
        assertSame(controller, BarTintController.getForView(app.decor));
        // The window's bar backgrounds are black until a colour is known.
        assertEquals(0xFF000000, app.activity.getWindow().getStatusBarColor());

        AppWindow wallpaper = new AppWindow(0xFF2196F3);
        wallpaper.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        assertNull(wallpaper.setUp());
        assertNotNull(WindowColorHolder.forWindow(wallpaper.activity.getWindow()));

        AppWindow immersive = new AppWindow(0xFF2196F3);
        immersive.activity.getWindow().getAttributes().systemUiVisibility = 0x1000;
        assertNull(immersive.setUp());

        AppWindow overlay = new AppWindow(0xFF2196F3);
        overlay.activity.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        assertNull(overlay.setUp());
        // The overlay is left out entirely, with neither a controller nor a colour holder.
        assertNull(WindowColorHolder.forWindow(overlay.activity.getWindow()));
    }
}
