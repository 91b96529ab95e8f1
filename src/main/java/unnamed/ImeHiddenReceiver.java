package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ImeHiddenReceiver extends BroadcastReceiver {
    private ColorManager tintEvent;

    private ImeHiddenReceiver(ColorManager tintEvent) {
        super();
        this.tintEvent = tintEvent;
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    ImeHiddenReceiver(ColorManager tintEvent, byte unused) {
        this(tintEvent);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // State is updated before the notifier runs, so it sees the input method hidden.
        this.tintEvent.visible = false;
        Settings.imeShown = false;
        this.tintEvent.notifier.run();
    }
}
