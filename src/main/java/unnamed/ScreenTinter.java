/*
 * Holds the shared state of the screen-side color filter and registers two hooks: TintListenerHook
 * fills in the fields, and CurrentViewTracker follows switches of the current view. applyColor
 * puts a paint on hardware layers, either on the layer container itself or on each of its
 * children, depending on layersEnabled.
 */
package unnamed;

import android.graphics.Paint;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

/**
 * Color filter.
 *
 * Views are drawn on hardware layers whose paint applies the filter.
 */
public class ScreenTinter extends HookBase {
    int currentColor;
    Display display;
    View hostView;
    ViewGroup layerContainer;
    boolean layersEnabled;
    PaintPair paints = new PaintPair();
    TintSettings settings;
    ColorManager themeManager;
    int tintColor;

    @Override
    protected final void initHooks(ClassLoader classLoader) {
        addHook(13, 22, new Object[] {
                    new TintListenerHook(this) });
        addHook(13, 36, new Object[] {
                    new CurrentViewTracker(this) });
    }

    public final void applyColor(int color, boolean resetLayer) {
        // Skips an unchanged color unless resetLayer forces the repaint. Before a layer container
        // exists it does nothing and leaves currentColor untouched.
        if (color != this.currentColor || resetLayer)
            if (this.layerContainer != null) {
                this.currentColor = color;
                // Opaque black picks primaryPaint; any other value, including 0, uses tintPaint.
                Paint paint = color == 0xff000000 ? this.paints.primaryPaint : this.paints.tintPaint;
                if (!this.layersEnabled) {
                    if (resetLayer)
                        this.layerContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    this.layerContainer.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                } else {
                    int childCount = this.layerContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View view = (layerContainer.getChildAt(i));
                        if (resetLayer)
                            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                    }
                }
            }
    }
}
