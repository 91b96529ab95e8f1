/*
 * A controller, one per ViewGroup, that colours a target view from the tint settings and the input
 * method's visibility. The constructor registers it as a window-attach listener, a settings
 * observer and an IME colour listener, and attaching or detaching toggles the notifier's active
 * flag. A settings change recomputes tintEnabled and reapplies the background. An IME-shown event
 * posts a TintRunnable that moves the edge strip. forView fetches an instance from a view tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.Random;

/**
 * Tints the view behind an input method window and keeps a thin edge strip
 * positioned along it.
 */
public final class NavBarTint implements ChangeCallback, ViewTreeObserver.OnWindowAttachListener, StateListener {
    // Key under which an instance is stored as a view tag.
    public static final int TAG_KEY = new Random().nextInt() | 0xff000000;
    /**
     * Lets TintRunnable convert the 2 dp strip height into pixels.
     */
    final DisplayMetrics metrics;
    public boolean tintEnabled;
    public boolean imeVisible;
    public final ColorManager imeNotifier;
    public boolean ready = true;
    public View targetView;
    public final ViewGroup viewGroup;
    /**
     * The edge strip rectangle, created with Side.BOTTOM and moved by TintRunnable.
     */
    public Bounds edgeBounds = new Bounds(Side.BOTTOM);
    public int contrastColor;
    public Drawable fallbackDrawable;
    private final TintSettings settings;
    public boolean pendingRedraw;
    public int sampledColor;
    public ColorDrawable colorDrawable;
    public final Context context;
    public float[] hsvColor = new float[3];
    private boolean attached;
    public Histogram palette = new Histogram(9);
    public boolean skipNextDraw;

    public NavBarTint(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        viewGroup.getViewTreeObserver().addOnWindowAttachListener(this);
        context = viewGroup.getContext();
        settings = TintSettings.getInstance(context);
        settings.addObserver(this);
        imeNotifier = ColorManager.getInstance(viewGroup.getContext(), ColorSource.IME);
        imeNotifier.addListener(this);
        metrics = context.getResources().getDisplayMetrics();
        // True only when colouring is enabled, a custom IM window is set and the IME is
        // compatible.
        tintEnabled = settings.isColouringEnabled() && settings.customImWindow && settings.compatibleIme;
    }

    public static NavBarTint forView(View view) {
        // Returns null for a null view or once the hook-failed flag is set. Otherwise it returns
        // whatever is stored under TAG_KEY, which may itself be null.
        return view == null || Settings.hookFailed ? null : (NavBarTint) view.getTag(TAG_KEY);
    }

    @Override
    public final void onWindowAttached() {
        attached = true;
        imeNotifier.active = true;
    }

    @Override
    public final void onWindowDetached() {
        attached = false;
        imeNotifier.active = false;
    }

    /**
     * targetView and colorDrawable are dereferenced without checks, so both must be set before
     * this runs.
     */
    public void applyTint() {
        if (settings.isColouringEnabled()) {
            // With colouring on, the guard colour shows only when a custom IM window is set and
            // tintEnabled is false, meaning the IME is not compatible. Otherwise the view is made
            // transparent and hidden.
            if (settings.customImWindow && !tintEnabled) {
                colorDrawable.setColor(settings.navGuardColor);
                targetView.setBackground(colorDrawable);
                targetView.setVisibility(View.VISIBLE);
            } else {
                colorDrawable.setColor(Color.TRANSPARENT);
                targetView.setBackground(colorDrawable);
                targetView.setVisibility(View.INVISIBLE);
            }
        } else {
            // With colouring off, the view shows fallbackDrawable.
            targetView.setBackground(fallbackDrawable);
            targetView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onChanged(ColorManager event) {
        // Events that arrive while detached are ignored, and imeVisible keeps its old value.
        if (attached) {
            imeVisible = event.visible;
            if (imeVisible && settings.isColouringEnabled() && settings.customImWindow && settings.autoImColor) {
                // Records whether a reposition was posted. It is false while there is no target
                // view yet.
                pendingRedraw = targetView != null;
                if (pendingRedraw) {
                    viewGroup.post(new TintRunnable(this));
                }
            }
        }
    }

    @Override
    public final void onStateChanged(TintSettings source) {
        // tintEnabled is refreshed even while detached. Only resetting sampledColor and reapplying
        // waits for attachment.
        tintEnabled = settings.isColouringEnabled() && settings.customImWindow && settings.compatibleIme;
        if (attached) {
            sampledColor = 0;
            applyTint();
        }
    }
}
