/*
 * Handles the broadcast that reports the input method as shown. It sets the ColorManager's visible
 * flag and the global Settings.imeShown flag, then runs that manager's notifier. It mirrors
 * ImeHiddenReceiver, which writes the same two flags back to false.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ImeShownReceiver extends BroadcastReceiver {
    private ColorManager manager;

    private ImeShownReceiver(ColorManager manager) {
        super();
        this.manager = manager;
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    ImeShownReceiver(ColorManager manager, byte unused) {
        this(manager);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // State is updated before the notifier runs, so it sees the input method shown.
        this.manager.visible = true;
        Settings.imeShown = true;
        this.manager.notifier.run();
    }
}
