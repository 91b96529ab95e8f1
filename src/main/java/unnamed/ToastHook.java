/*
 * Registers hooks on Toast.show and Toast.makeText and supplies their shared helpers. buildConfig
 * turns the settings, plus a BarTintController's task color when a controller exists, into a
 * ToastConfig. findTextView finds message text inside views that were not built as ToastView.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Custom toasts.
 *
 * Hooks Toast.show and Toast.makeText to give system toasts a custom view.
 */
public class ToastHook extends BaseHook {
    /* Returns the first text view with text in the hierarchy, or null. */
    static TextView findTextView(View view) {
        TextView textView;
        // The search is depth-first in child order. A TextView with empty text is skipped, and
        // since it is not a ViewGroup, its branch ends there.
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText()))
            textView = (TextView) view;
        else {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    textView = findTextView(group.getChildAt(i));
                    if (textView != null)
                        return textView;
                }
            }
            textView = null;
        }
        return textView;
    }

    /**
     * Starts with the given text color and enabled false. An exception midway returns the config
     * as filled so far, so a failure before enabled is set yields a disabled config.
     */
    static ToastConfig buildConfig(Context context, int textColor) {
        ToastConfig config = new ToastConfig();
        config.textColor = textColor;
        try {
            BarTintController tintController = BarTintController.getCurrent();
            Integer taskColor; TintSettings settings;
            // With a controller, its task color and settings are used. Without one there is no
            // task color, and settings come from the context.
            if (tintController != null) {
                taskColor = tintController.getTaskColor();
                settings = tintController.barSettings;
            } else {
                taskColor = null;
                settings = TintSettings.getInstance(context);
            }
            config.enabled = settings.isColouringEnabled() && settings.customToast;
            if (config.enabled) {
                config.cornerRadius = settings.customToastAlpha;
                config.yOffset = settings.customToastOffset;
                // toastGravity 0 means top, 2 means center, and any other value, including 1,
                // means bottom.
                switch (settings.toastGravity) {
                    case 0:
                        config.gravity = Gravity.TOP;
                        break;
                    case 2:
                        config.gravity = Gravity.CENTER; break;
                    default:
                        config.gravity = Gravity.BOTTOM;
                }
                // A nonzero task color becomes the text color, and the background comes from
                // getContrastingIconColor on that color made opaque; for example, 0x00336699 is
                // passed as 0xff336699. A null or zero task color falls back to the two colors
                // from settings.
                if (taskColor != null && taskColor.intValue() != 0) {
                    float[] iconTextColor = { 0, 0, 0 };
                    config.backgroundColor = TintSettings
                                .getContrastingIconColor(0xff000000 | taskColor.intValue(),
                                iconTextColor);
                    config.textColor = taskColor.intValue();
                } else {
                    config.backgroundColor = settings.toastFailTextColor;
                    config.textColor = settings.toastFailColor;
                }
            }
        } catch (Exception e) {
            // keep the values set so far
        }
        return config;
    }

    @Override
    protected final void initHooks(ClassLoader classLoader) {
        addHook("android.widget.Toast", "show", new Object[] {
                    new ToastShowHook() });
        addHook("android.widget.Toast", "makeText",
                new Object[] { Context.class, CharSequence.class, int.class,
                    new ToastMakeTextHook() });
    }
}
