/*
 * Hook callback that runs after the hooked call. It reads the host view's private mCurrentView
 * field and, if that field holds a new non-empty view, moves the color filter onto it: the old
 * container is cleared with color 0, the container is swapped, then the saved color is reapplied
 * with a forced reset.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

final class CurrentViewTracker extends ObservedHook {
    private ScreenTinter owner;

    CurrentViewTracker(ScreenTinter tinter) {
        this.owner = tinter;
    }

    /**
     * Returns null when the host view's exact runtime class declares no such field or when any
     * reflection step throws; getDeclaredField does not search superclasses.
     */
    private View findCurrentView() {
        View view = null;
        try {
            Field field = owner.hostView.getClass().getDeclaredField(
                    "mCurrentView");
            field.setAccessible(true);
            view = (View) field.get(owner.hostView);
        } catch (Throwable e) {
            // no current view available
        }
        return view;
    }

    @Override
    protected final void afterHook(HookParam param) {
        View view = findCurrentView();
        if (view != null && view != owner.layerContainer && view.getWidth() != 0
                && view.getHeight() != 0) {
            int rotation = owner.display.getRotation();
            // Rotations 1 and 3 are the 90 and 270 degree Surface constants. In those rotations a
            // view that is taller than wide is skipped; in every other rotation the view passes.
            if (rotation != 1 && rotation != 3 || view.getWidth() >= view.getHeight()) {
                int color = owner.currentColor;
                owner.applyColor(0, true);
                owner.layerContainer = ((ViewGroup) view);
                owner.applyColor(color, true);
            }
        }
    }
}
