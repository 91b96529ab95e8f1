/*
 * Copies the "state" integer from an ordered broadcast's result extras into the shared
 * Settings.chargeState field; the constructor argument is not kept.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class ChargeStateReceiver extends BroadcastReceiver
{
    ChargeStateReceiver(unnamed.ContextInitHook ihook)
    {
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // With false, no empty Bundle is created, so a broadcast that has no result extras yields
        // null and leaves chargeState unchanged.
        Bundle extras = getResultExtras(false);
        if(extras != null)
        {
            Settings.chargeState = extras.getInt("state", 0);
        }
    }
}
