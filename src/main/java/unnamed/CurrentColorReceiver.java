/*
 * Ordered-broadcast responder. It puts the screen tinter's current color into a Bundle under
 * "currentColor" and sets that Bundle as the result extras, so the sender can read it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Answers current color queries through the result extras.
 */
final class CurrentColorReceiver extends BroadcastReceiver {
    private TintListenerHook owner;

    CurrentColorReceiver(TintListenerHook hook) {
        this.owner = hook;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putInt("currentColor", owner.owner.currentColor);
        setResultExtras(bundle);
    }
}
