/*
 * Checks colour sampling in preset mode 2. The first draw of a yellow window colours both bar
 * views and the task, and broadcasts black for each of the two sent values. After the content is
 * repainted indigo and reported dirty, the next draw moves everything to indigo and broadcasts
 * white.
 */
package com.branorel.perfectcolorbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.graphics.Rect;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import unnamed.BarTintController;
import unnamed.Hosts;

/** The decor's draw hook samples the window; a content change is sampled again. */
@RunWith(RobolectricTestRunner.class)
public class SamplingTest {
    static int taskColour(AppWindow app) {
        // Activity keeps its task description in the private mTaskDescription field, which is read
        // by reflection for its primary colour.
        return ((ActivityManager.TaskDescription) ReflectionHelpers.getField(app.activity, "mTaskDescription")).getPrimaryColor();
    }

    @Test
    public void theBarsAndTaskTakeTheSampledColourAndIconsContrast() throws Exception {
        Hosts.settings("colourMode", "2");
        ModuleHost.start();
        AppWindow app = new AppWindow(0xFFFFEB3B);
        BarTintController controller = app.setUp();
        // Cleared so the lists hold only what the first draw sends.
        app.forgetSent();
        app.draw();
        assertEquals(0xFFFFEB3B, AppWindow.colour(controller.statusBarView));
        assertEquals(0xFFFFEB3B, AppWindow.colour(controller.navBarView));
        assertEquals(0xFFFFEB3B, taskColour(app));
        assertEquals(Arrays.asList(0xFF000000), app.sent(9));
        assertEquals(Arrays.asList(0xFF000000), app.sent(5));

        app.forgetSent();
        app.paint(0xFF3F51B5);
        // Reports the whole decor as dirty, as a real content change would.
        AppWindow.deliver(app.decor.getViewRootImpl(), "invalidateChildInParent", int[].class, Rect.class,
                new int[2], new Rect(0, 0, app.decor.getWidth(), app.decor.getHeight()));
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        app.draw();
        assertEquals(0xFF3F51B5, AppWindow.colour(controller.statusBarView));
        assertEquals(0xFF3F51B5, AppWindow.colour(controller.navBarView));
        assertEquals(0xFF3F51B5, taskColour(app));
        assertEquals(Arrays.asList(0xFFFFFFFF), app.sent(9));
        assertEquals(Arrays.asList(0xFFFFFFFF), app.sent(5));
    }
}
