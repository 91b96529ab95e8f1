/*
 * Applies a broadcast's "newColor" extra to the shared ColorManager. It re-sends the color only
 * while the manager is not visible and an earlier update is still marked pending.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ColorIntentReceiver extends BroadcastReceiver
{
    private ColorManager manager;

    private ColorIntentReceiver(ColorManager manager)
    {
        this.manager = manager;
    }

    ColorIntentReceiver(ColorManager manager, byte b)
    {
        this(manager);
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // When the extra is missing, the current color is passed back as the default, so it stays
        // unchanged.
        this.manager.currentColor = intent.getIntExtra("newColor", manager.currentColor);

        if(!this.manager.visible && this.manager.pendingColorUpdate)
        {
            this.manager.updateColor();
            // This must follow updateColor, because in its not-visible branch updateColor sets the
            // flag back to true.
            this.manager.pendingColorUpdate = false;
        }
    }
}
