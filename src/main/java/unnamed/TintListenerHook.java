/*
 * Screen-side counterpart of LayerListenerHook. The first call for each new host view ties
 * ScreenTinter to that view: it finds the layer container, sets the paints, decides layer mode
 * from three settings and picks a tint color. It then registers three receivers and subscribes to
 * settings and color manager changes. Color manager changes schedule the BackgroundUpdater.
 * Settings changes refresh the paints and the mode, force a reapply of the current color and touch
 * the updater.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/** 
 * Sets up the color filter for the hooked view and reacts to setting changes.
 */
final class TintListenerHook extends ObservedHook implements ChangeCallback,
        StateListener {

    final ScreenTinter owner;
    /**
     * Built with this hook so that each of its ticks reads this hook's owner.
     */
    BackgroundUpdater updater = new BackgroundUpdater(this, 200);
    private BroadcastReceiver applyColorReceiver = new ColorUpdateReceiver(this);
    private BroadcastReceiver queryColorReceiver = new CurrentColorReceiver(this);
    private BroadcastReceiver colorChangeReceiver = new NewColorReceiver(this);

    TintListenerHook(ScreenTinter scrTinter) {
        this.owner = scrTinter;
    }

    /* Initializes the tinter when the hooked view changes. */
    @Override
    protected final void afterHook(HookParam param) {
        View screen = (View) param.param.thisObject;
        // Setup repeats for each distinct host view instance, which registers the receivers and
        // observers again.
        if (screen != owner.hostView) {
            owner.hostView = screen;
            Context context = owner.hostView.getContext().getApplicationContext();
            owner.settings = TintSettings.getInstance(context); 
            owner.themeManager = ColorManager.getInstance(context, ColorSource.Default);
            owner.layerContainer = (ViewGroup) TintSettings.findViewByIdName(
                    owner.hostView, 3);
            int paintColor = owner.settings.isColourNavBarCover ? owner.settings.navBarCoverColor : 0;
            owner.paints.setColour(owner.settings.iconAlpha,
                    owner.settings.iconDark, paintColor);
            // This runs before layersEnabled is assigned below, so it uses the earlier mode, which
            // is false on the first setup. It has no effect while no layer container was found.
            if (owner.settings.isColourNavBarCover)
                owner.applyColor(0, true);
            owner.layersEnabled = owner.settings.isColouringEnabled() && owner.settings.customImWindow
                    && owner.settings.compatibleIme;
            // Without automatic color, the fixed navGuardColor becomes the background tint;
            // otherwise tintColor keeps its value until a color broadcast changes it.
            if (owner.layersEnabled && !owner.settings.autoImColor)
                owner.tintColor = owner.settings.navGuardColor;
            // receive messages to apply a new color.
            TintSettings.registerActionReceiver(context, applyColorReceiver,
                    5, 6);
            // receive messages for a current color query.
            TintSettings.registerActionReceiver(context, queryColorReceiver,
                    7);
            // receive tint color change messages.
            TintSettings.registerActionReceiver(context, colorChangeReceiver,
                    4);
            owner.settings.addObserver(this);
            owner.themeManager.addListener(this);
            // The display is stored last. CurrentViewTracker reads its rotation, and the field is
            // null until the first setup reaches this line.
            owner.display = ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
    }

    /* Schedules a background update on color manager changes. */
    @Override
    public final void onChanged(ColorManager colorManager) {
        // Changes are ignored unless layers are enabled. When the manager is visible the updater
        // is resumed; when hidden it is only touched.
        if (owner.layersEnabled) {
            if (colorManager.visible)
                this.updater.resume(false);
            else
                this.updater.touch(false);
        }
    }

    /* Reacts to settings changes. */
    @Override
    public final void onStateChanged(TintSettings settings) {
        int paintColor = settings.isColourNavBarCover ? settings.navBarCoverColor
                : 0;
        this.owner.paints.setColourIfChanged(settings.iconAlpha,
                settings.iconDark, paintColor);
        // Layer mode needs colouring, the custom IME window and IME compatibility all to be on.
        boolean layersEnabled = owner.settings.isColouringEnabled()
                && owner.settings.customImWindow && owner.settings.compatibleIme;
        if (owner.layersEnabled != layersEnabled) {
            // If the mode changes while layers were off, the container's own layer paint is
            // removed before the new mode is stored.
            if (!owner.layersEnabled)
                owner.layerContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            owner.layersEnabled = layersEnabled;
        }
        if (owner.layersEnabled && !owner.settings.autoImColor)
            owner.tintColor = owner.settings.navGuardColor;
        // Forcing a reapply of the unchanged color puts the refreshed paints onto the layers under
        // the new mode.
        owner.applyColor(owner.currentColor, true);
        this.updater.touch(false);
    }

}
