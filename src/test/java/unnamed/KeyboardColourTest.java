/*
 * Sets the three IME settings, starts a Keyboard and gives its decor a 48 px bottom navigation
 * inset with decorFitsSystemWindows off. Frames are then drawn through the hooked decor draw.
 * While the keys are transparent nothing is sent and NavBarTint keeps pendingRedraw set. Once the
 * keys are blue, white goes out as action 6 and the keys' own colour as action 4.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Hosts.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.inputmethodservice.InputMethodService;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.branorel.perfectcolorbar.ModuleHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The input-method window's draw is sampled and its colour sent to the navigation bar. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardColourTest {
    /**
     * One frame as the host draws it, twice: the module's own offscreen draw of the decor is a
     * nested call the stand-in does not deliver, so its skip flag stays up for one more draw.
     */
    private static void frame(ViewGroup decor) throws Exception {
        // createBitmap throws if the decor has zero width or height, so this needs a decor that
        // already has a size.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 2; i++) {
            ModuleHost.call(ModuleHost.method(decor.getClass(), "draw", Canvas.class), decor, canvas);
        }
        // Delivers the broadcasts the draws sent before the caller reads them.
        idle();
    }

    @Test
    public void keyboardColourAndItsIconColourAreSentWhileShown() throws Exception {
        settings("customImWindow", true, "compatibleIme", true, "autoImColor", true);
        ModuleHost.start();
        Keyboard keyboard = Keyboard.start();
        ViewGroup decor = keyboard.decor();
        ModuleHost.call(ModuleHost.method(decor.getClass(), "finishChanging"), decor);
        // The keyboard lays out behind the navigation bar; its window's bar background is the target.
        keyboard.getWindow().getWindow().setDecorFitsSystemWindows(false);
        WindowInsets insets = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, 48))
                .setInsetsIgnoringVisibility(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, 48)).build();
        ModuleHost.call(ModuleHost.method(decor.getClass(), "onApplyWindowInsets", WindowInsets.class), decor, insets);
        // Kept so pendingRedraw on the decor's NavBarTint can be read after the frames.
        NavBarTint tint = NavBarTint.forView(decor);
        ModuleHost.call(ModuleHost.method(InputMethodService.class, "showWindow", boolean.class), keyboard, true);
        idle();

        // Nothing drawn yet: a transparent sample sends nothing and keeps the redraw pending.
        frame(decor);
        // A second transparent frame still sends nothing, so the pending redraw does not give up
        // after one try.
        frame(decor);
        assertEquals(Collections.emptyList(), sent(6));
        assertTrue(tint.pendingRedraw);

        keyboard.keys.setBackgroundColor(0xFF3F51B5);
        frame(decor);
        // White goes to the navigation icons over the blue keys, and the blue itself goes out as
        // action 4.
        assertEquals(Arrays.asList(Color.WHITE), sent(6));
        assertEquals(Arrays.asList(0xFF3F51B5), sent(4));
    }
}
