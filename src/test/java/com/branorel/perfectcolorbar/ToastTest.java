/*
 * Checks the module's Toast hooks in three stages that share one application and its "colourview"
 * preferences. First, makeText, delivered through ModuleHost, builds a ToastView in the fail
 * colours, placed by the toastGravity and customToastOffset settings. Next, after a yellow
 * AppWindow has been drawn, show recolours that same view. Last, once customToast is off and the
 * reload is signalled, makeText and show leave the system's own toast in place.
 */
package com.branorel.perfectcolorbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.branorel.android.ConfigProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import unnamed.EncodedStrings;
import unnamed.Hosts;
import unnamed.ToastView;

/** Custom toasts in the task colour, or the fail colours without one; off leaves them alone. */
@RunWith(RobolectricTestRunner.class)
public class ToastTest {
    private static int background(ToastView view) {
        // Assumes the view's background is a ColorDrawable; any other drawable throws
        // ClassCastException here.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static int text(ToastView view) {
        // Reads the colour of the TextView with id android.R.id.message, so a ToastView must keep
        // its message under that id.
        return ((TextView) view.findViewById(android.R.id.message)).getCurrentTextColor();
    }

    @Test
    public void toastsTakeTheTaskColourPlacedBySettings() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Both the gravity and the offset are written before ModuleHost.start, the point where the
        // module starts.
        Hosts.settings("toastGravity", "0");
        app.getSharedPreferences("colourview", Context.MODE_WORLD_READABLE).edit().putInt("customToastOffset", 40).commit();
        ModuleHost.start();
        Method makeText = ModuleHost.method(Toast.class, "makeText", Context.class, CharSequence.class, int.class);
        Method show = ModuleHost.method(Toast.class, "show");

        // No tinted window yet: the fail colours, at the top, 40 px down.
        Toast toast = (Toast) ModuleHost.call(makeText, null, app, "Saved", Toast.LENGTH_LONG);
        ToastView view = (ToastView) toast.getView();
        // With no tinted window yet, the background is the translucent black 0xCC000000 with white
        // text.
        assertEquals(0xCC000000, background(view));
        assertEquals(Color.WHITE, text(view));
        assertEquals("Saved", ((TextView) view.findViewById(android.R.id.message)).getText().toString());
        assertEquals(Gravity.TOP, toast.getGravity());
        assertEquals(40, toast.getYOffset());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());

        // A window sampled yellow: show() recolours the toast in its task colour, text contrasting.
        AppWindow window = new AppWindow(0xFFFFEB3B);
        window.setUp();
        window.draw();
        // show is called on the toast made earlier, and the checks read the same view object, so
        // the recolouring happens in place.
        ModuleHost.call(show, toast);
        assertEquals(0xFFFFEB3B, background(view));
        // Black text on the yellow background, where the fail colours gave white text on black.
        assertEquals(Color.BLACK, text(view));

        // Custom toasts off: the system's own toast is left as it is.
        app.getSharedPreferences("colourview", Context.MODE_WORLD_READABLE).edit().putBoolean("customToast", false).commit();
        // The same steps as Hosts.changeSettings: update the provider, broadcast EncodedStrings
        // action 0, then idle so the reload has been received before the next makeText.
        app.getContentResolver().update(ConfigProvider.getProviderUri(app.getPackageName()), new ContentValues(), null, null);
        app.sendBroadcast(new Intent(EncodedStrings.get(0)));
        shadowOf(Looper.getMainLooper()).idle();
        Toast plain = (Toast) ModuleHost.call(makeText, null, app, "Plain", Toast.LENGTH_SHORT);
        ModuleHost.call(show, plain);
        // Only checks that the view is not a ToastView.
        assertFalse(plain.getView() instanceof ToastView);
    }
}
