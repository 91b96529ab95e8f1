package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ImeShownReceiver extends BroadcastReceiver {
    private ColorManager tintEvent;

    private ImeShownReceiver(ColorManager tintEvent) {
        super();
        this.tintEvent = tintEvent;
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    ImeShownReceiver(ColorManager tintEvent, byte unused) {
        this(tintEvent);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // State is updated before the notifier runs, so it sees the input method shown.
        this.tintEvent.visible = true;
        Settings.imeShown = true;
        this.tintEvent.notifier.run();
    }
}
