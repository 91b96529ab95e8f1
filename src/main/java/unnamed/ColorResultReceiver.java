/*
 * Reads the "currentColor" result extra of the ordered broadcast that ColorManager sends and
 * stores it in the manager.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class ColorResultReceiver extends BroadcastReceiver
{
    private ColorManager manager;

    ColorResultReceiver(ColorManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        Bundle extras = getResultExtras(false);
        if(extras != null)
        {
            // No extras leaves the color unchanged; extras without the key reset it to opaque
            // white.
            this.manager.currentColor = extras.getInt("currentColor", 0xFFFFFFFF);
        }
    }
}
