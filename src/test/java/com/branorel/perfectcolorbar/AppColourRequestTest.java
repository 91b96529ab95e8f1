/*
 * Checks that, with autoColour off, a window's own status and navigation bar colours become the
 * colours of the module's bar views. It also checks that later colour calls from the app move to
 * those views. The test starts the module host with fixed settings and builds a tinted window
 * through AppWindow. It then delivers the app's colour calls through the hooks and checks the bar
 * views, the last broadcast colours and the window's own colours.
 */
package com.branorel.perfectcolorbar;

import static org.junit.Assert.assertEquals;

import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.BarTintController;
import unnamed.Hosts;

/** With autoColour off, the app's own bar colours colour the tinted window's bars. */
@RunWith(RobolectricTestRunner.class)
public class AppColourRequestTest {
    /**
     * Throws IndexOutOfBoundsException when nothing was sent, because the index becomes -1.
     */
    private static int last(List<Integer> sent) {
        return sent.get(sent.size() - 1);
    }

    @Test
    public void theAppsBarColoursAreTakenOver() throws Exception {
        // The settings are written before ModuleHost.start().
        Hosts.settings("colourMode", "4", "autoColour", false);
        ModuleHost.start();
        AppWindow app = new AppWindow(0xFF9E9E9E);
        Window window = app.activity.getWindow();
        // The colours the window starts with.
        window.setStatusBarColor(0xFFFFEB3B);
        window.setNavigationBarColor(0xFF1565C0);
        // setUp runs after the window colours are set, so the controller starts from yellow and
        // blue.
        BarTintController controller = app.setUp();
        assertEquals(0xFFFFEB3B, AppWindow.colour(controller.statusBarView));
        assertEquals(0xFF1565C0, AppWindow.colour(controller.navBarView));

        // The app's later calls go to the bars, not to the window.
        AppWindow.deliver(window, "setStatusBarColor", int.class, 0xFF4CAF50);
        AppWindow.deliver(window, "setNavigationBarColor", int.class, 0xFFC5E1A5);
        assertEquals(0xFF4CAF50, AppWindow.colour(controller.statusBarView));
        assertEquals(0xFFC5E1A5, AppWindow.colour(controller.navBarView));
        // sent(9) and sent(5) hold the newColor extras of broadcasts for those actions, and only
        // the latest one of each is checked.
        assertEquals(0xFFFFFFFF, last(app.sent(9)));
        assertEquals(0xFF000000, last(app.sent(5)));
        assertEquals(0xFFC5E1A5, SamplingTest.taskColour(app));
        // After the takeover, the window itself reports black for both bars, while the requested
        // colours live on the controller's views.
        assertEquals(0xFF000000, window.getStatusBarColor());
        assertEquals(0xFF000000, window.getNavigationBarColor());
    }
}
