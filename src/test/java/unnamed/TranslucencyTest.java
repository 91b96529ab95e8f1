/*
 * Loads the module for com.android.systemui, delivers setSystemUiVisibility calls to a StatusBar
 * through ModuleHost.call, and reads mSystemUiVisibility back by reflection. The mask of -1 makes
 * the StatusBar's masked update store every bit of vis as given. Any difference from the value
 * passed therefore comes from the hooks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.android.systemui.statusbar.phone.StatusBar;
import com.branorel.perfectcolorbar.ModuleHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

/** SystemUI turns the apps' translucent-bar requests into transparent ones. */
@RunWith(RobolectricTestRunner.class)
public class TranslucencyTest {
    @Test
    public void translucentBarRequestsBecomeTransparent() throws Exception {
        ModuleHost.start().loadPackage("com.android.systemui");
        StatusBar statusBar = new StatusBar();
        Method set = ModuleHost.method(StatusBar.class, "setSystemUiVisibility",
                int.class, int.class, int.class, int.class, Rect.class, Rect.class);

        // Translucent status (0x40000000): off, transparent (0x8000) and, from SDK 24, 8 on.
        ModuleHost.call(set, statusBar, 0x40000004, 0, 0, -1, new Rect(), new Rect());
        // 0x40000004 loses 0x40000000 and gains 0x8000 and 0x8, while its own 0x4 stays: 0x4 | 0x8
        // | 0x8000 = 0x800C.
        assertEquals(0x0000800C, (int) ReflectionHelpers.getField(statusBar, "mSystemUiVisibility"));
        // Translucent navigation (0x80000000) likewise, unless bit 0 is set too.
        ModuleHost.call(set, statusBar, 0x80000000, 0, 0, -1, new Rect(), new Rect());
        // Mask -1 replaces the whole field, so the earlier 0x4 is gone: 0x80000000 becomes 0x8000
        // | 0x8.
        assertEquals(0x00008008, (int) ReflectionHelpers.getField(statusBar, "mSystemUiVisibility"));
        ModuleHost.call(set, statusBar, 0x80000001, 0, 0, -1, new Rect(), new Rect());
        assertEquals(0x80000001, (int) ReflectionHelpers.getField(statusBar, "mSystemUiVisibility"));
    }
}
