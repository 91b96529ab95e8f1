/*
 * Receiver for tint color changes. When "newColor" differs from the stored tint color, it stores
 * the new value and hands the repaint to the BackgroundUpdater: it resumes the updater if the
 * color manager is visible and only touches it otherwise.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Color change receiver. Uses the background updater to apply the color.
 */
final class NewColorReceiver extends BroadcastReceiver {
    private  TintListenerHook owner;

    NewColorReceiver(TintListenerHook hook) {
        this.owner = hook;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int newColor = intent.getExtras().getInt("newColor", owner.owner.tintColor);
        if (newColor != owner.owner.tintColor) {
            owner.owner.tintColor = newColor;
            if (owner.owner.themeManager.visible)
                owner.updater.resume(false);
            else
                owner.updater.touch(false);
        }
    }
}
