/*
 * Runs the module's SystemUI hooks end to end under Robolectric. It loads the module for
 * com.android.systemui, builds a PhoneStatusBarView holding an icon group and a plain view, and
 * delivers onFinishInflate through ModuleHost. It then uses the Hosts helpers send, changeSettings
 * and ask. Each child is checked for the layer type and Paint it ends up with. The tinter under
 * test is reached through the callback registered on onFinishInflate.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static unnamed.Hosts.*;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.FrameLayout;

import com.android.systemui.statusbar.phone.PhoneStatusBarView;
import com.branorel.perfectcolorbar.ModuleHost;

import de.robv.android.xposed.XposedBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/** SystemUI's status bar icons take the paints the status-icon colour broadcasts choose. */
@RunWith(RobolectricTestRunner.class)
public class StatusIconTest {
    @Test
    public void iconLayersFollowTheColourBroadcastsAndSettings() throws Exception {
        // Single-layer mode: the icon group SystemUiIds 2 names gets the layer.
        settings("colourStatusBarOtherView", false);
        ModuleHost.start().loadPackage("com.android.systemui");
        SystemUiContext systemUi = new SystemUiContext();
        PhoneStatusBarView bar = new PhoneStatusBarView(systemUi, null);
        FrameLayout icons = new FrameLayout(systemUi);
        // With a null type and package, getIdentifier needs a fully qualified "package:type/name"
        // string, so SystemUiIds.getId(2) must return that form; otherwise the lookup gives 0.
        icons.setId(systemUi.getResources().getIdentifier(SystemUiIds.getId(2), null, null));
        View clock = new View(systemUi);
        bar.addView(icons);
        bar.addView(clock);
        Method finishInflate = ModuleHost.method(PhoneStatusBarView.class, "onFinishInflate");
        ModuleHost.call(finishInflate, bar);
        // If loadPackage registered nothing on onFinishInflate, getCallbacks returns an empty
        // array and the [0] fails. The first callback's owner is the tinter whose PaintPair and
        // state the assertions compare against, by identity.
        StatusBarTinter tinter = ((LayerListenerHook) XposedBridge.getCallbacks(finishInflate)[0]).owner;
        PaintPair paints = tinter.paints;

        send(9, Color.BLACK);
        assertEquals(View.LAYER_TYPE_HARDWARE, icons.getLayerType());
        assertSame(paints.primaryPaint, layerPaint(icons));
        send(9, Color.WHITE);
        assertSame(paints.tintPaint, layerPaint(icons));
        // In single-layer mode only the named icon group takes a layer; the plain view next to it
        // stays without one.
        assertEquals(View.LAYER_TYPE_NONE, clock.getLayerType());

        // Per-child layers and a cover colour: every child of the bar gets the covering paint.
        changeSettings("colourStatusBarOtherView", true, "isColourStatusBarCover", true, "statusBarCoverColor", Color.RED);
        // This assertEquals relies on PorterDuffColorFilter comparing colour and mode, so a fresh
        // RED / SRC_ATOP filter matches the one now on tintPaint.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), paints.tintPaint.getColorFilter());
        assertSame(paints.tintPaint, layerPaint(clock));
        assertSame(paints.tintPaint, layerPaint(icons));

        // The state query is answered with the value stored at set-up.
        assertEquals(tinter.state, ask(3).getInt("state"));
    }
}
