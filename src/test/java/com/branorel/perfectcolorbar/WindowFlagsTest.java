/*
 * Checks the module's window handling on one activity window whose flags are set before
 * BarTintController setUp, then on a second window that is created but never laid out. It covers
 * the flag bits rewritten at setUp and on a later setFlags, and the top inset taken off the
 * content. It also covers the module's own navigation bar background and its height, a
 * bottom-gravity view pushed above the bar, and the background's fade when the bar inset goes and
 * comes back. Animation frames are stepped through a paused Choreographer and the run helper, so
 * alpha can be read part way through a fade.
 */
package com.branorel.perfectcolorbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.concurrent.TimeUnit;

import unnamed.BarTintController;
import unnamed.Hosts;
import unnamed.LockableColorDrawable;

/** No-limits layout cleared, bar-background flags set, own nav background fading with the bar, content kept out of the bars. */
@RunWith(RobolectricTestRunner.class)
public class WindowFlagsTest {
    /** Runs the main looper for that time in 10 ms steps, so that each animation frame comes in its turn. */
    private static void run(int millis) {
        // millis is rounded up to whole steps: run(125) idles 13 times, 130 ms in all.
        for (int time = 0; time < millis; time += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void aTranslucentNoLimitsWindowIsLaidOutBetweenTheBars() throws Exception {
        Hosts.settings("guardBackground", true);
        ModuleHost.start();
        AppWindow app = new AppWindow(0xFF4CAF50);
        Window window = app.activity.getWindow();
        // Starts from a window with neither bit of 0x81000000 set, so the check after setUp shows
        // that the module set them.
        window.clearFlags(0x81000000);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        BarTintController controller = app.setUp();
        // The 0x81000200 mask tests three bits at once: both bits of 0x81000000 must be set, and
        // 0x200 must be clear even though it was just added.
        assertEquals(0x81000000, window.getAttributes().flags & 0x81000200);
        // A later setFlags asking for 0x200 is delivered through the hook, and the bit still ends
        // up clear.
        AppWindow.deliver(window, "setFlags", int.class, int.class, 0x200, 0x200);
        assertEquals(0, window.getAttributes().flags & 0x200);
        // The status bar inset is taken off what the window's content gets.
        assertEquals(0, app.applyInsets(AppWindow.TOP, AppWindow.BOTTOM).getSystemWindowInsetTop());

        // The module's own navigation bar background, as tall as the bar.
        assertEquals(View.VISIBLE, controller.navBarView.getVisibility());
        // AppWindow.BOTTOM is the navigation inset the window was given, so the background is as
        // tall as the bar.
        assertEquals(AppWindow.BOTTOM, controller.navBarView.getLayoutParams().height);
        assertTrue(controller.navBarView.getBackground() instanceof LockableColorDrawable);

        // A view the app adds at the bottom is pushed up out of the navigation bar.
        View toolbar = new View(app.activity);
        AppWindow.deliver(app.decor, "addView", View.class, int.class, ViewGroup.LayoutParams.class,
                toolbar, -1, new FrameLayout.LayoutParams(-1, 100, Gravity.BOTTOM));
        AppWindow.idle();
        // If the decor were 800 px high and BOTTOM 48, the toolbar's bottom would have to be 752.
        assertEquals(app.decor.getHeight() - AppWindow.BOTTOM, toolbar.getBottom());

        // In the laid-out window, hiding the bar fades that background out over 250 ms, then hides it.
        View navBackground = controller.navBarView;
        // While the Choreographer is paused, frames come only as the looper is idled, so run can
        // drive the fade one frame at a time.
        ShadowChoreographer.setPaused(true);
        app.applyInsets(AppWindow.TOP, 0);
        assertEquals(1f, navBackground.getAlpha(), 0f);
        // 125 ms into a 250 ms fade, alpha lies strictly between 0 and 1 and the view is still
        // visible. After another 200 ms, 325 ms in all, it is hidden.
        run(125);
        assertTrue(navBackground.getAlpha() > 0f && navBackground.getAlpha() < 1f);
        assertEquals(View.VISIBLE, navBackground.getVisibility());
        run(200);
        assertEquals(View.INVISIBLE, navBackground.getVisibility());
        // Showing it again fades it in from 0.
        app.applyInsets(AppWindow.TOP, AppWindow.BOTTOM);
        assertEquals(View.VISIBLE, navBackground.getVisibility());
        assertEquals(0f, navBackground.getAlpha(), 0f);
        run(300);
        assertEquals(1f, navBackground.getAlpha(), 0f);

        // A window that is not laid out yet switches at once.
        AppWindow unshown = new AppWindow(Robolectric.buildActivity(Activity.class).create(), 0xFF4CAF50);
        unshown.activity.getWindow().clearFlags(0x81000000);
        unshown.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        View unshownBackground = unshown.setUp().navBarView;
        assertTrue(!unshown.decor.isLaidOut());
        unshown.applyInsets(AppWindow.TOP, 0);
        // Read straight after the insets change with no looper time run, which shows the switch
        // needed no animation.
        assertEquals(View.INVISIBLE, unshownBackground.getVisibility());
    }
}
