/*
 * Supplies the host side for tests of the module's SystemUI and input-method paths, all built on
 * Robolectric's one application. SystemUiContext and Keyboard provide views and an input-method
 * window for the hooks to attach to. settings and changeSettings write the settings app's
 * "colourview" preferences and signal a reload. send, ask and sent deliver EncodedStrings actions
 * by index and read back what was broadcast. send and ask idle the main looper after sending, so
 * receivers have run before they return; sent reads the shadow's record of every broadcast so far,
 * in order.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;

import com.branorel.android.ConfigProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The host side of the module's SystemUI and input-method paths in tests: SystemUI's
 * context, an input method, the settings app's preferences and its reload signal, and broadcasts
 * as another process would send them.
 */
public final class Hosts {
    /**
     * The application Robolectric set up for the running test, used by every helper here.
     */
    static final Application app = RuntimeEnvironment.getApplication();

    /**
     * SystemUI's context: its Resources resolve SystemUI's own view ids by full name
     * ("com.android.systemui:id/entry"), as SystemUI's resources do; the rest is the application's.
     */
    public static final class SystemUiContext extends ContextWrapper {
        /**
         * Holds one generated id per full name, so repeated lookups agree. The map belongs to each
         * context, so two SystemUiContext instances give different ids for the same name.
         */
        private final Map<String, Integer> ids = new HashMap<>();
        private final Resources resources;

        public SystemUiContext() {
            super(app);
            Resources base = app.getResources();
            // Built over the application's assets, display metrics and configuration;
            // getIdentifier is the only method overridden.
            resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public int getIdentifier(String name, String type, String pkg) {
                    // Type and package are ignored for prefixed names, so tests can call
                    // getIdentifier(name, null, null). All other names go to the normal lookup.
                    return name.startsWith("com.android.systemui:id/")
                            ? ids.computeIfAbsent(name, n -> View.generateViewId()) : super.getIdentifier(name, type, pkg);
                }
            };
        }

        @Override
        public Resources getResources() {
            return resources;
        }
    }

    /** An input method whose keyboard is one view; it asks for its input view whenever shown. */
    public static class Keyboard extends InputMethodService {
        /**
         * Created in onCreate and returned on every onCreateInputView, so tests hold the very view
         * that is shown and can colour it.
         */
        View keys;

        @Override
        public void onCreate() {
            super.onCreate();
            keys = new View(this);
        }

        @Override
        public View onCreateInputView() {
            return keys;
        }

        @Override
        public boolean onEvaluateInputViewShown() {
            // Always true, so the input view counts as shown whenever the window is shown.
            return true;
        }

        ViewGroup decor() {
            // getWindow() gives the service's dialog, and the decor of that dialog's Window is the
            // view the module's hooks run on.
            return (ViewGroup) getWindow().getWindow().getDecorView();
        }

        /**
         * Created as the system creates it, its window given a token and an input started.
         * attachToken's first step, attaching the window context to a display area, needs a
         * window manager service the host lacks; its last step hands the token to the window.
         */
        static Keyboard start() throws Exception {
            Keyboard keyboard = Robolectric.buildService(Keyboard.class).create().get();
            // Looked up by declared name on the window's runtime class, so this throws
            // NoSuchMethodException if that class does not declare setToken itself.
            Method setToken = keyboard.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
            setToken.setAccessible(true);
            setToken.invoke(keyboard.getWindow(), new Binder());
            ((InputMethod) keyboard.onCreateInputMethodInterface()).startInput(
                    new BaseInputConnection(new View(keyboard), false), new EditorInfo());
            return keyboard;
        }
    }

    /** Writes the settings app's "colourview" preferences; booleans, ints, string sets and strings. */
    @SuppressWarnings("unchecked")
    public static void settings(Object... keysAndValues) {
        SharedPreferences.Editor editor = app.getSharedPreferences("colourview", Context.MODE_WORLD_READABLE).edit();
        // Arguments alternate key then value. An odd count throws ArrayIndexOutOfBoundsException
        // on the last key. For example, settings("toastGravity", "0", "guardBackground", true)
        // does putString and then putBoolean.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            String key = (String) keysAndValues[i];
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Set) {
                editor.putStringSet(key, (Set<String>) value);
            } else {
                // Any other value is cast to String, so a value of another type throws
                // ClassCastException.
                editor.putString(key, (String) value);
            }
        }
        // commit writes synchronously, so the values are stored before this returns and before a
        // test starts the module.
        editor.commit();
    }

    /** What the settings app does after a change: the provider reloads, the reload broadcast goes out. */
    public static void changeSettings(Object... keysAndValues) {
        settings(keysAndValues);
        // The provider is updated before action 0 is broadcast, and send idles afterwards, so both
        // have taken effect when this returns.
        app.getContentResolver().update(ConfigProvider.getProviderUri(app.getPackageName()), new ContentValues(), null, null);
        send(0, null);
    }

    /** Sends EncodedStrings action i (with a newColor extra unless null) and lets it arrive. */
    public static void send(int action, Integer newColor) {
        Intent intent = new Intent(EncodedStrings.get(action));
        // With null the intent carries no extra at all, and sent reports 0 for it because
        // getIntExtra defaults to 0.
        if (newColor != null) {
            intent.putExtra("newColor", newColor);
        }
        app.sendBroadcast(intent);
        idle();
    }

    /** Sends EncodedStrings action i as an ordered broadcast and returns the result extras. */
    static Bundle ask(int action) {
        // A one-element array lets the anonymous receiver hand its result back out of the
        // callback.
        Bundle[] result = new Bundle[1];
        app.sendOrderedBroadcast(new Intent(EncodedStrings.get(action)), null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getResultExtras(false) returns null when no receiver set extras, so ask can
                // return null.
                result[0] = getResultExtras(false);
            }
        }, null, Activity.RESULT_OK, null, null);
        // The result receiver runs only once the looper is idled; without this, result[0] would
        // still be null.
        idle();
        return result[0];
    }

    /** The newColor extras of the broadcasts sent with EncodedStrings action i. */
    public static List<Integer> sent(int action) {
        List<Integer> colours = new ArrayList<>();
        // Covers every broadcast since the test began. Nothing here clears the record, so earlier
        // matches stay in the list.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (EncodedStrings.get(action).equals(intent.getAction())) {
                colours.add(intent.getIntExtra("newColor", 0));
            }
        }
        return colours;
    }

    /** The paint of a view's layer (View keeps it in mLayerPaint; no public getter). */
    public static Paint layerPaint(View view) throws Exception {
        // Throws NoSuchFieldException if the View class in use has no field by that name; the
        // result is null when the view has no layer paint.
        Field field = View.class.getDeclaredField("mLayerPaint");
        field.setAccessible(true);
        return (Paint) field.get(view);
    }

    public static void idle() {
        // Runs the tasks due now on the main looper; tasks posted with a delay stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
