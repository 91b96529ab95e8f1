/*
 * Builds a minimal NavigationBarView in a SystemUiContext: a portrait group holding the button
 * container found by SystemUiIds.getId(3) with one back button, plus an empty landscape group.
 * onFinishInflate is delivered so the module hooks the bar, and the ScreenTinter is reached
 * through the first callback on that method. Actions 5 and 6 choose which of the tinter's paints
 * each button layer uses. A turn to ROTATION_90 followed by reorient moves the layers to the
 * landscape group. While the keyboard shows, its colour is that group's background.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Hosts.*;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.systemui.statusbar.phone.NavigationBarView;
import com.branorel.perfectcolorbar.ModuleHost;

import de.robv.android.xposed.XposedBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;

/** SystemUI's navigation bar icons and background follow the nav colour broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class NavIconTest {
    @Test
    public void navIconsFollowTheBroadcastsTheCurrentViewAndTheKeyboard() throws Exception {
        settings("customImWindow", true, "compatibleIme", true, "autoImColor", true);
        ModuleHost.start().loadPackage("com.android.systemui");
        SystemUiContext systemUi = new SystemUiContext();
        NavigationBarView bar = new NavigationBarView(systemUi, null);
        FrameLayout portrait = new FrameLayout(systemUi), landscape = new FrameLayout(systemUi);
        FrameLayout buttons = new FrameLayout(systemUi);
        buttons.setId(systemUi.getResources().getIdentifier(SystemUiIds.getId(3), null, null));
        View back = new View(systemUi);
        buttons.addView(back);
        portrait.addView(buttons);
        bar.addView(portrait);
        bar.addView(landscape);
        Method finishInflate = ModuleHost.method(NavigationBarView.class, "onFinishInflate");
        ModuleHost.call(finishInflate, bar);
        // Assumes the first callback on onFinishInflate is a TintListenerHook; any other type
        // there throws ClassCastException.
        ScreenTinter tinter = ((TintListenerHook) XposedBridge.getCallbacks(finishInflate)[0]).owner;

        // From an app (5) and from the keyboard (6); with all three settings on, each button has its layer.
        send(5, Color.BLACK);
        // assertSame checks identity, so the button's layer uses the tinter's own Paint object.
        assertSame(tinter.paints.primaryPaint, layerPaint(back));
        send(6, Color.WHITE);
        assertSame(tinter.paints.tintPaint, layerPaint(back));
        // ask(7) is an ordered broadcast whose result extras report currentColor, here the white
        // just sent from the keyboard.
        assertEquals(Color.WHITE, ask(7).getInt("currentColor"));

        // The bar turns: the landscape group becomes current and the layers follow it.
        send(5, Color.BLACK);
        // The display is turned and the landscape group given a size and one child before
        // reorient, so reorient has a laid-out landscape group with a button to take over.
        shadowOf(((WindowManager) app.getSystemService(WindowManager.class)).getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        landscape.layout(0, 0, 200, 100);
        landscape.addView(new View(systemUi));
        ModuleHost.call(ModuleHost.method(NavigationBarView.class, "reorient"), bar);
        assertSame(landscape, tinter.layerContainer);
        assertSame(tinter.paints.primaryPaint, layerPaint(landscape.getChildAt(0)));
        assertSame(tinter.paints.tintPaint, layerPaint(back));

        // While the keyboard shows (2), its colour (4) is the bar's background; once hidden (1), none.
        send(2, null);
        send(4, 0xFF3F51B5);
        assertEquals(0xFF3F51B5, ((ColorDrawable) landscape.getBackground()).getColor());
        send(1, null);
        // Runs 200 ms of main-looper time, so any change to the background posted with a delay has
        // happened before the colour is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, ((ColorDrawable) landscape.getBackground()).getColor());
    }
}
