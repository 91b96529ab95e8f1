/*
 * Checks how the module treats a dialog window that asks for full size. After a MATCH_PARENT
 * setLayout, the window's attributes are resized so it sits under the status bar, and its dimming
 * flag is removed.
 */
package com.branorel.perfectcolorbar;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.Window;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A floating window asking for MATCH_PARENT starts below the status bar. */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {
    @Test
    public void aFullSizeDialogStartsBelowTheStatusBar() throws Exception {
        ModuleHost.start();
        AppWindow app = new AppWindow(0xFF009688);
        app.setUp();
        Window dialog = new Dialog(app.activity).getWindow();
        dialog.getDecorView();
        dialog.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // -1 by -1 is MATCH_PARENT in both directions, delivered through the hooks rather than
        // called directly.
        AppWindow.deliver(dialog, "setLayout", int.class, int.class, -1, -1);
        WindowManager.LayoutParams params = dialog.getAttributes();
        Rect display = new Rect();
        app.activity.getWindowManager().getDefaultDisplay().getRectSize(display);
        assertEquals(display.width(), params.width);
        // The height is the display height less AppWindow.TOP and y is TOP, so the window still
        // ends at the display's bottom edge.
        assertEquals(display.height() - AppWindow.TOP, params.height);
        assertEquals(AppWindow.TOP, params.y);
        assertEquals(0, params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
