/*
 * Shows and hides the Keyboard twice each through the hooked InputMethodService methods, then
 * counts broadcasts. The two shows give one action 2 and the two hides one action 1, and
 * Settings.imeShown follows each change. The navigation colour sent as action 8 beforehand is sent
 * again as action 6 only once the keyboard hides.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Hosts.*;

import android.inputmethodservice.InputMethodService;

import com.branorel.perfectcolorbar.ModuleHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;

/** The keyboard's show and hide are announced once each; the IME's colour manager follows. */
@RunWith(RobolectricTestRunner.class)
public class ImeVisibilityTest {
    @Test
    public void showAndHideAreBroadcastOnlyOnAChange() throws Exception {
        ModuleHost.start();
        Keyboard keyboard = Keyboard.start();
        ModuleHost.call(ModuleHost.method(keyboard.decor().getClass(), "finishChanging"), keyboard.decor());
        Method show = ModuleHost.method(InputMethodService.class, "showWindow", boolean.class);
        Method hide = ModuleHost.method(InputMethodService.class, "hideWindow");
        send(8, 0xFF009688); // the navigation bar colour an app saved

        ModuleHost.call(show, keyboard, true);
        ModuleHost.call(show, keyboard, true);
        // Delivers any queued broadcasts before sent is read and Settings.imeShown is checked.
        idle();
        assertTrue(keyboard.isInputViewShown());
        assertEquals(1, sent(2).size());
        assertTrue(Settings.imeShown);
        // While the keyboard shows, the saved colour is not sent back to the navigation bar.
        assertEquals(Collections.emptyList(), sent(6));

        ModuleHost.call(hide, keyboard);
        ModuleHost.call(hide, keyboard);
        idle();
        assertEquals(1, sent(1).size());
        assertFalse(Settings.imeShown);
        // Hidden: the saved colour goes back to the navigation bar.
        assertEquals(Arrays.asList(0xFF009688), sent(6));
    }
}
