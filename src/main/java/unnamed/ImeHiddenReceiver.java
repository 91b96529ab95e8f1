/*
 * Handles the broadcast that reports the input method as hidden. It clears the visibility flag on
 * the ColorManager it was built with and the global Settings.imeShown flag, then runs that
 * manager's notifier. ImeShownReceiver does the same in the opposite direction.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ImeHiddenReceiver extends BroadcastReceiver {
    /**
     * The manager whose visible flag and notifier this receiver drives on every broadcast.
     */
    private ColorManager manager;

    private ImeHiddenReceiver(ColorManager manager) {
        super();
        this.manager = manager;
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    ImeHiddenReceiver(ColorManager manager, byte unused) {
        this(manager);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // State is updated before the notifier runs, so it sees the input method hidden.
        this.manager.visible = false;
        Settings.imeShown = false;
        this.manager.notifier.run();
    }
}
