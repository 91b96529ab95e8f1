package com.branorel.perfectcolorbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BarTintController;
import unnamed.Hosts;
import unnamed.LockableColorDrawable;

/** Job 4: no-limits layout cleared, bar-background flags set, own nav background, content kept out of the bars. */
@RunWith(RobolectricTestRunner.class)
public class WindowFlagsTest {
    @Test
    public void aTranslucentNoLimitsWindowIsLaidOutBetweenTheBars() throws Exception {
        Hosts.settings("guardBackground", true);
        ModuleHost.start();
        AppWindow app = new AppWindow(0xFF4CAF50);
        Window window = app.activity.getWindow();
        window.clearFlags(0x81000000);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        BarTintController controller = app.setUp();
        assertEquals(0x81000000, window.getAttributes().flags & 0x81000200);
        AppWindow.deliver(window, "setFlags", int.class, int.class, 0x200, 0x200);
        assertEquals(0, window.getAttributes().flags & 0x200);
        // The status bar inset is taken off what the window's content gets.
        assertEquals(0, app.applyInsets(AppWindow.TOP, AppWindow.BOTTOM).getSystemWindowInsetTop());

        // The module's own navigation bar background, as tall as the bar.
        assertEquals(View.VISIBLE, controller.navBarView.getVisibility());
        assertEquals(AppWindow.BOTTOM, controller.navBarView.getLayoutParams().height);
        assertTrue(controller.navBarView.getBackground() instanceof LockableColorDrawable);

        // A view the app adds at the bottom is pushed up out of the navigation bar.
        View toolbar = new View(app.activity);
        AppWindow.deliver(app.decor, "addView", View.class, int.class, ViewGroup.LayoutParams.class,
                toolbar, -1, new FrameLayout.LayoutParams(-1, 100, Gravity.BOTTOM));
        AppWindow.idle();
        assertEquals(app.decor.getHeight() - AppWindow.BOTTOM, toolbar.getBottom());
    }
}
