/*
 * Status bar hook that ties a StatusBarTinter to the hooked view group and keeps its
 * hardware-layer paints in step with settings. The first call for each new group looks up settings
 * and the target group, sets the paints, and may repaint. It then stores the layer mode and state,
 * registers two broadcast receivers and adds itself as a settings observer. Later setting changes
 * go through onStateChanged. Both receivers read and write the same tinter fields as this class,
 * so the color, groups and mode are shared across all three.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * Integrates the color filter into the status bar.
 * 
 * Uses either the target group or all children of the hooked group.
 */
final class LayerListenerHook extends ObservedHook implements StateListener {
    /**
     * Both receivers are built with this hook and reach the tinter through its owner field.
     */
    private BroadcastReceiver colorReceiver = new LayerColorReceiver(this);
    final StatusBarTinter owner;
    private BroadcastReceiver stateReceiver = new LayerStateReceiver(this);

    LayerListenerHook(StatusBarTinter tinter) {
        this.owner = tinter;
    }

    /* Initializes the tinter when the hooked view group changes. */
    @Override
    protected final void beforeHook(HookParam param) {
        ViewGroup group = (ViewGroup) param.param.thisObject;
        // This is an identity check, so setup runs once per distinct group instance. A new
        // instance registers the receivers and the observer again.
        if (group != this.owner.rootGroup) {
            this.owner.rootGroup = group;
            Context context = owner.rootGroup.getContext().getApplicationContext();
            this.owner.settings = TintSettings.getInstance(context);
            // A null lookup leaves targetGroup null, and later paths test for null before using
            // it.
            owner.targetGroup = (ViewGroup) TintSettings.findViewByIdName(
                    owner.rootGroup, 2);
            // The cover color reaches the paints only when the cover setting is on; otherwise the
            // paints get 0.
            int paintColor = this.owner.settings.isColourStatusBarCover ? owner.settings.statusBarCoverColor
                        : 0;
            owner.paints.setColour(owner.settings.iconAlpha,
                    owner.settings.iconDark, paintColor);
            // This block stores 0 as the current color and reapplies tintPaint, first resetting
            // each layer to a null paint. It reads layersEnabled before the assignment below, so
            // it uses the previous mode, which is the default false on the first setup.
            if (owner.settings.isColourStatusBarCover) {
                int iconLightValue = 0;
                boolean colourChanged = true;
                if (iconLightValue != owner.currentColor || colourChanged) {
                    owner.currentColor = iconLightValue;
                    boolean dark = iconLightValue == 0xff000000;
                    Paint paint = dark ? owner.paints.primaryPaint : owner.paints.tintPaint;
                    if (owner.layersEnabled) {
                        int childCount = owner.rootGroup.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View view = owner.rootGroup.getChildAt(i);
                            if (colourChanged)
                                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            view.setLayerType(View.LAYER_TYPE_HARDWARE,
                                paint);
                        }
                    } else if (this.owner.targetGroup != null) {
                        if (colourChanged)
                            owner.targetGroup.setLayerType(View.LAYER_TYPE_HARDWARE,
                                null);
                        owner.targetGroup
                                .setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                    }
                }
            }
            owner.layersEnabled = this.owner.settings.colourStatusBarOtherView;
            // LayerStateReceiver returns this value when queried.
            this.owner.state = TintSettings.getSignatureSerial(context);
            TintSettings.registerActionReceiver(context, colorReceiver,
                    9);
            TintSettings.registerActionReceiver(context, stateReceiver,
                    3);
            // The observer is added after the fields above are set, because onStateChanged reads
            // them.
            this.owner.settings.addObserver(this);
        }
    }

    /* Reacts to settings changes. */
    @Override
    public final void onStateChanged(TintSettings settings) {
        boolean layersEnabled = settings.colourStatusBarOtherView;
        // On a mode change, layers are first cleared from the views the old mode used (all root
        // children if it was on, otherwise the target group), and only then is the new mode
        // stored.
        if (layersEnabled != owner.layersEnabled) {
            if (this.owner.layersEnabled)
                for (int i = 0; i < owner.rootGroup.getChildCount(); i++)
                    owner.rootGroup.getChildAt(i).setLayerType(View.LAYER_TYPE_HARDWARE, null);
            else if (owner.targetGroup != null)
                owner.targetGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            owner.layersEnabled = layersEnabled;
        }
        int paintColor = settings.isColourStatusBarCover ? settings.statusBarCoverColor : 0;
        owner.paints.setColourIfChanged(settings.iconAlpha, settings.iconDark, paintColor);
        {
            // The color stays as it is. The repaint runs because forceStop is true, which puts the
            // refreshed paints on the layers under the current mode, each reset to a null paint
            // first.
            int iconLightValue = owner.currentColor; 
            boolean forceStop = true;
            if (iconLightValue != owner.currentColor || forceStop) {
                owner.currentColor = iconLightValue;
                boolean dark = iconLightValue == 0xff000000;
                Paint paint = dark ? owner.paints.primaryPaint : owner.paints.tintPaint;
                if (owner.layersEnabled) {
                    int childCount = owner.rootGroup.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View view = owner.rootGroup.getChildAt(i);
                        if (forceStop)
                            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                    }
                } else if (owner.targetGroup != null) {
                    if (forceStop)
                        owner.targetGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    owner.targetGroup.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                }
            }
        }

    }
}
