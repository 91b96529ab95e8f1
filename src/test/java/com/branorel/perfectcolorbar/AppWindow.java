/*
 * Stands up a Robolectric activity whose decor is driven the way the hooked process would drive
 * it. Every lifecycle and drawing call goes through deliver, so the module's hooks run. Callers
 * set the colours first, then call setUp, which returns the BarTintController. Only after that are
 * the content and strip views added. draw, applyInsets and paint can then be repeated to simulate
 * later frames. Broadcast colours are read back through Hosts.sent.
 */
package com.branorel.perfectcolorbar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import unnamed.BarTintController;
import unnamed.Hosts;

/**
 * An activity window of an ordinary app in a hooked process, and the host's deliveries to it.
 * Robolectric's legacy graphics ignore child offsets, so the window's content is one colour laid
 * over all of the decor's children (the bar backgrounds included). The module samples through its
 * own canvas, whose drawRect(Rect) goes on to drawRect(float...); legacy graphics only stroke that
 * rectangle's outline, so a view reaches just its top row and left column of the sampled strip.
 * A full-width strip of the same colour, as tall as the strip's last row, gives that row its
 * colour too; the window still shows one colour.
 */
final class AppWindow {
    /**
     * Full status and navigation bar heights, always used as the insets that ignore visibility;
     * applyInsets can pass smaller visible values, such as 0 for a hidden bar.
     */
    static final int TOP = 24, BOTTOM = 48;

    final ActivityController<Activity> controller;
    final Activity activity;
    final ViewGroup decor;
    final View content;
    final View strip;

    AppWindow(int colour) {
        this(Robolectric.buildActivity(Activity.class).setup(), colour);
    }

    /**
     * Takes an activity controller that has already been set up, so callers can build their own
     * activity first.
     */
    AppWindow(ActivityController<Activity> controller, int colour) {
        this.controller = controller;
        activity = controller.get();
        decor = (ViewGroup) activity.getWindow().getDecorView();
        content = new View(activity);
        strip = new View(activity);
        paint(colour);
    }

    /**
     * Content and strip always share one colour so the whole window samples as a single colour.
     */
    void paint(int colour) {
        content.setBackgroundColor(colour);
        strip.setBackgroundColor(colour);
    }

    /** The decor's set-up call, then insets with both bars; returns the window's controller. */
    BarTintController setUp() throws Exception {
        // The order is required: finishChanging, then insets, then getForView, and only then the
        // added views, so the views exist when the first frame is drawn.
        deliver(decor, "finishChanging");
        applyInsets(TOP, BOTTOM);
        BarTintController controller = BarTintController.getForView(decor);
        decor.addView(content, new ViewGroup.LayoutParams(-1, -1));
        if (controller != null) {
            // One less than topEdge's height reaches the sampled strip's last row; for a 24-row
            // topEdge the strip is 23 tall.
            decor.addView(strip, new ViewGroup.LayoutParams(-1, controller.topEdge.height() - 1));
        }
        // Runs the work posted to the main looper, so the caller sees settled state.
        idle();
        return controller;
    }

    /**
     * Visible insets come from the arguments, while the insets that ignore visibility always use
     * TOP and BOTTOM.
     */
    WindowInsets applyInsets(int top, int bottom) throws Exception {
        WindowInsets insets = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, top, 0, 0))
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, bottom))
                .setInsetsIgnoringVisibility(WindowInsets.Type.statusBars(), Insets.of(0, TOP, 0, 0))
                .setInsetsIgnoringVisibility(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, BOTTOM))
                .build();
        // Goes through deliver so the hooked onApplyWindowInsets runs; the result is whatever that
        // call returns.
        return (WindowInsets) deliver(decor, "onApplyWindowInsets", WindowInsets.class, insets);
    }

    /**
     * Two frames of the decor. The module's own offscreen draw of the decor is a nested call the
     * stand-in does not deliver, so its skip flag stays up for one more frame.
     */
    void draw() throws Exception {
        // The bitmap matches the decor's size; Bitmap.createBitmap throws if either size is 0.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        deliver(decor, "draw", Canvas.class, canvas);
        deliver(decor, "draw", Canvas.class, canvas);
        idle();
    }

    /** Delivers a call of a hooked member, found by name and parameter types on the object's class or above. */
    static Object deliver(Object target, String name, Object... typesThenArgs) throws Exception {
        // The varargs hold all parameter types first, then all arguments, so ("draw",
        // Canvas.class, canvas) gives n = 1; with no extras, n = 0 and a no-argument member is
        // looked up.
        int n = typesThenArgs.length / 2;
        Class<?>[] types = new Class<?>[n];
        Object[] args = new Object[n];
        for (int i = 0; i < n; i++) {
            types[i] = (Class<?>) typesThenArgs[i];
            args[i] = typesThenArgs[n + i];
        }
        // The loop has no exit test: it climbs superclasses until a lookup succeeds, and rethrows
        // the NoSuchMethodException from the topmost class.
        for (Class<?> type = target.getClass(); ; type = type.getSuperclass()) {
            try {
                return ModuleHost.call(ModuleHost.method(type, name, types), target, args);
            } catch (NoSuchMethodException e) {
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    /** The newColor extras of the broadcasts sent with EncodedStrings action i. */
    List<Integer> sent(int action) {
        return Hosts.sent(action);
    }

    void forgetSent() {
        shadowOf(activity.getApplication()).clearBroadcastIntents();
    }

    /**
     * Throws ClassCastException unless the background is a ColorDrawable.
     */
    static int colour(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Only the main looper is idled; work on other threads is not waited for.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
