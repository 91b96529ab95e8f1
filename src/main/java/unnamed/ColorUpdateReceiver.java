/*
 * Broadcast receiver that applies the int "newColor" extra through ScreenTinter.applyColor without
 * a forced reset. If the extra is absent, it falls back to the current color, which applyColor
 * skips as unchanged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Color change receiver. Applies the color sent in the "newColor" extra.
 **/
final class ColorUpdateReceiver extends BroadcastReceiver {
    private TintListenerHook owner;

    ColorUpdateReceiver(TintListenerHook hook) {
        this.owner = hook;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int newColor = intent.getExtras().getInt("newColor",
                owner.owner.currentColor);
        owner.owner.applyColor(newColor, false);
    }
}
