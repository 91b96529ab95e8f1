/*
 * Before Toast.show runs, this restyles the toast's view from ToastConfig. A ToastView is
 * recolored in place. Any other view has its message TextView located and wrapped in a new
 * ToastView that replaces the toast's view. Toasts with no view, a disabled config or no text
 * found are left unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * If the toast already uses a ToastView, it is recolored. Otherwise, the
 * engine looks for the message text view in the toast and wraps it in a new view.
 */
final class ToastShowHook extends ObservedHook {
    /**
     * Both ids are cached statics, resolved from framework resources the first time they are
     * needed. A lookup that returns 0 is retried on later shows.
     */
    private static int animationStyleId;
    private static int messageViewId;

    @Override
    protected final void beforeHook(HookParam param) {
        Toast toast = ((Toast) param.param.thisObject);
        View toastView = toast.getView();
        if (toastView != null) {
            Context context = toastView.getContext();
            ToastConfig config = ToastHook.buildConfig(context, 0xff000000);
            if (config.enabled) {
                if (animationStyleId == 0)
                    animationStyleId = context.getResources()
                                .getIdentifier("Animation.InputMethod", "style", "android");
                if (toastView instanceof ToastView) {
                    ToastView customView = ((ToastView) toastView);
                    customView.applyColors(config.backgroundColor, config.textColor, config.cornerRadius);
                    // Gravity and y offset are applied on every show, so setting changes also
                    // reach toasts that already use a ToastView.
                    toast.setGravity(config.gravity, 0, config.yOffset);
                    if (config.gravity == Gravity.BOTTOM)
                        customView.windowAnimations = animationStyleId;
                } else {
                    // The framework's android:id/message view is tried first, and findTextView is
                    // the fallback for layouts without it.
                    if (messageViewId == 0)
                        messageViewId = context.getResources()
                                    .getIdentifier("message", "id", "android");
                    TextView textView = (TextView) toastView
                                .findViewById(messageViewId);
                    if (textView == null)
                        textView = ToastHook.findTextView(toastView);
                    if (textView != null) {
                        Drawable drawable = context.getPackageManager()
                                    .getApplicationIcon(
                                context.getApplicationInfo());
                        ToastView customView = new ToastView(context, textView);
                        // Text is passed as null here, unlike on the makeText path, because the
                        // found TextView was handed to the constructor instead.
                        customView.setContent(drawable, null, config.backgroundColor, config.textColor, config.cornerRadius);
                        if (config.gravity == Gravity.BOTTOM)
                            customView.windowAnimations = animationStyleId;
                        toast.setView(customView);
                        toast.setGravity(config.gravity,
                                    0, config.yOffset);
                    }
                }
            }
        }
    }
}
