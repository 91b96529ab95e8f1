/*
 * Follows one activity window through pause, stop, resume, focus and destroy, and checks when the
 * module broadcasts bar colours. contentChanges imitates new content: it repaints the window,
 * reports the whole decor as dirty, idles and draws. The test ends by blacklisting the app through
 * the settings file, the provider and a broadcast, then delivering a context start. After that, a
 * new window gets no controller.
 */
package com.branorel.perfectcolorbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;

import com.branorel.android.ConfigProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import unnamed.BarTintController;
import unnamed.EncodedStrings;
import unnamed.Hosts;

/** Pause/stop stop the broadcasts, resume and focus send again, destroy drops; a blacklisted app is left alone. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    private static void contentChanges(AppWindow app, int colour) throws Exception {
        app.paint(colour);
        // The dirty rectangle covers the whole decor, so all of it counts as changed.
        AppWindow.deliver(app.decor.getViewRootImpl(), "invalidateChildInParent", int[].class, Rect.class,
                new int[2], new Rect(0, 0, app.decor.getWidth(), app.decor.getHeight()));
        // Main-looper work that falls due within 100 ms runs before the frame is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        app.draw();
    }

    @Test
    public void broadcastsFollowTheActivitysLifecycle() throws Exception {
        ModuleHost.start();
        AppWindow app = new AppWindow(0xFFFFEB3B);
        BarTintController controller = app.setUp();
        app.draw();
        // Clears what setUp and the first draw sent, so later checks see only new broadcasts.
        app.forgetSent();

        AppWindow.deliver(app.activity, "onPause");
        AppWindow.deliver(app.activity, "onStop");
        contentChanges(app, 0xFF3F51B5);
        // While the activity is stopped, even changed content sends nothing.
        assertTrue(shadowOf(app.activity.getApplication()).getBroadcastIntents().isEmpty());

        // Back in front, the colours are sent again, then the changed content is sampled.
        AppWindow.deliver(app.activity, "onResume");
        assertEquals(Arrays.asList(0xFF000000), app.sent(5));
        app.draw();
        assertEquals(0xFF3F51B5, AppWindow.colour(controller.navBarView));
        app.forgetSent();
        app.draw();
        // Drawing unchanged content a second time sends nothing again.
        assertTrue(app.sent(5).isEmpty());
        AppWindow.deliver(app.activity, "onWindowFocusChanged", boolean.class, true);
        app.draw();
        // The focus change leads to white being sent, the same value SamplingTest expects for this
        // dark colour.
        assertEquals(Arrays.asList(0xFFFFFFFF), app.sent(5));

        AppWindow.deliver(app.activity, "onDestroy");
        assertNull(BarTintController.getForView(app.decor));
        app.forgetSent();
        // A window without a controller keeps its own colour calls.
        AppWindow.deliver(app.activity.getWindow(), "setNavigationBarColor", int.class, 0xFF795548);
        assertEquals(0xFF795548, app.activity.getWindow().getNavigationBarColor());
        assertTrue(app.sent(5).isEmpty());

        // Once the app is blacklisted, its next context start turns the module's hooks off.
        Context context = app.activity.getApplicationContext();
        Hosts.settings("blackList", Collections.singleton(context.getPackageName()));
        // The empty update and the broadcast prompt the module to reload its settings; the
        // broadcast's action is the one SettingsAppTest sees on every saved change. Idling lets
        // the reload finish before the context start.
        context.getContentResolver().update(ConfigProvider.getProviderUri(context.getPackageName()), new ContentValues(), null, null);
        context.sendBroadcast(new Intent(EncodedStrings.get(0)));
        AppWindow.idle();
        AppWindow.deliver(new ContextWrapper(null), "attachBaseContext", Context.class, context);
        assertNull(new AppWindow(0xFFFFEB3B).setUp());
    }
}
