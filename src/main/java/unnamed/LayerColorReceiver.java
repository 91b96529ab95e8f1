/*
 * Broadcast receiver for new status bar colors. It reads "newColor", defaulting to the current
 * color, and if the value differs it stores it and repaints. With layers enabled, every child of
 * the root group gets a hardware layer with the matching paint; otherwise only the target group
 * does, when one was found.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;

/**
 * Color change receiver. Applies the color to the target group or all layers.
 */
final class LayerColorReceiver extends BroadcastReceiver {
    private LayerListenerHook owner;

    LayerColorReceiver(LayerListenerHook hook) {
        this.owner = hook;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int newColor = intent.getExtras().getInt("newColor",
                owner.owner.currentColor);
        int colour = newColor;
        boolean twoLayers = false;
        // Because twoLayers is false, only a changed color passes this check, so an absent extra
        // does nothing.
        if (colour != owner.owner.currentColor || twoLayers) {
            owner.owner.currentColor = colour;
            // Opaque black (0xff000000) selects primaryPaint; every other value, including 0, uses
            // tintPaint.
            boolean dark = colour == 0xff000000;
            Paint paint = dark ? owner.owner.paints.primaryPaint
                    : owner.owner.paints.tintPaint;
            if (owner.owner.layersEnabled) {
                int childCount = owner.owner.rootGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = owner.owner.rootGroup.getChildAt(i);
                    if (twoLayers)
                        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                }
            } else if (owner.owner.targetGroup != null) {
                if (twoLayers)
                    owner.owner.targetGroup.setLayerType(
                            View.LAYER_TYPE_HARDWARE, null);
                owner.owner.targetGroup.setLayerType(
                        View.LAYER_TYPE_HARDWARE, paint);
            }
        }
    }
}
