/*
 * Before Toast.makeText runs, this builds a replacement toast whose ToastView holds the app icon
 * and the message, styled from ToastConfig, and sets that toast as the call's result. When the
 * config is disabled, no result is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Replaces the toast built by Toast.makeText with one that uses a custom view.
 */
final class ToastMakeTextHook extends ObservedHook {
    /**
     * Resolved from the framework style Animation.InputMethod and cached for the process. If the
     * lookup returns 0, it is retried on the next call.
     */
    private static int animationStyleId;

    @Override
    protected final void beforeHook(HookParam param) {
        Context context = (Context) param.getArg(0);
        ToastConfig toastConfig = ToastHook.buildConfig(context, 0xff000000);
        if (toastConfig.enabled) {
            CharSequence charSequence = (CharSequence) param.getArg(1);
            int duration = ((Integer) param.getArg(2));
            Toast toast = new Toast(context);
            Drawable drawable = context.getPackageManager().getApplicationIcon(
                context.getApplicationInfo());
            if (animationStyleId == 0)
                animationStyleId = context.getResources()
                            .getIdentifier("Animation.InputMethod", "style",
                        "android");
            ToastView view = new ToastView(context, null);
            view.setContent(drawable, charSequence, toastConfig.backgroundColor, toastConfig.textColor, toastConfig.cornerRadius);
            // Only bottom-gravity toasts get the input-method window animation.
            if (toastConfig.gravity == Gravity.BOTTOM)
                view.windowAnimations = animationStyleId;
            toast.setView(view);
            // Any duration other than LENGTH_SHORT maps to LENGTH_LONG.
            toast.setDuration(duration == Toast.LENGTH_SHORT
                    ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
            toast.setGravity(toastConfig.gravity, 0,
                    toastConfig.yOffset);
            param.setResult(toast);
        }
    }
}
