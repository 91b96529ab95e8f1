package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import java.util.Random;

/**
 * Pairs an activity with its TintSettings. forWindow reads the holder from the window's decor-view
 * tag under a key chosen randomly when the class loads. It returns null for a null window, when
 * Settings.hookFailed is set, when there is no decor view yet, or when no holder is stored.
 */
public final class WindowColorHolder {
    // View tag key under which the holder is stored on the decor view
    public static final int tagKey;
    public Activity activity;
    public TintSettings config;

    static {
        // View.setTag(int, Object) rejects keys whose top byte is below 2, so forcing the top byte
        // to 0xFF keeps the random key usable.
        tagKey = new Random().nextInt() | 0xFF000000;
    }

    public WindowColorHolder(Activity activity) {
        super();
        this.activity = activity;
        this.config = TintSettings.getInstance(this.activity);
    }

    public static WindowColorHolder forWindow(Window window) {
        WindowColorHolder holder = null;
        if(window != null && !Settings.hookFailed) {
            // peekDecorView does not create the decor view, so a window that is not yet set up
            // yields null.
            View decorView = window.peekDecorView();
            if(decorView != null) {
                holder = (WindowColorHolder)decorView.getTag(WindowColorHolder.tagKey);
            }
        }

        return holder;
    }
}
