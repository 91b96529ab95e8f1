/*
 * Ordered-broadcast responder. It returns the status bar tinter's state, set during setup from
 * getSignatureSerial, as an int under "state" in the result extras.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Answers state queries through the result extras.
 */
final class LayerStateReceiver extends BroadcastReceiver {
    private LayerListenerHook owner;

    LayerStateReceiver(LayerListenerHook hook) {
        this.owner = hook;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putInt("state", owner.owner.state);
        setResultExtras(bundle);
    }
}
