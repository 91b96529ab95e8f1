/*
 * Keeps one process-wide color state and sends the chosen color out as a broadcast with action id
 * 6. The first getInstance call that has a context runs init once. Init registers broadcast
 * receivers and, for the IME source, asks for the current color with an ordered broadcast whose
 * result ColorResultReceiver writes into currentColor. Changes to TintSettings reach
 * onStateChanged and then updateColor. updateColor uses visible to choose between the guard color
 * and the current color, and records whether a resend is still pending.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import java.util.HashSet;
import java.util.Set;

public final class ColorManager implements StateListener {
    private final ColorSource targetType;
    /**
     * Created by the first getInstance call, so only that call's targetType takes effect.
     */
    private static ColorManager instance;
    private boolean initialized;
    private TintSettings settings;
    boolean active;
    public Context context;
    Set listeners = new HashSet();
    public boolean visible;
    int currentColor = 0xFFFFFFFF;
    boolean pendingColorUpdate;
    Runnable notifier = new NotifyTask(this);

    private ColorManager(Context context, ColorSource targetType) {
        this.targetType = targetType;
        this.settings = TintSettings.getInstance(context);
        this.settings.addObserver(this);
    }

    public static ColorManager getInstance(Context context, ColorSource targetType) {
        if(instance == null) instance = new ColorManager(context, targetType);
        // A null context returns the instance without running init, so context stays null until a
        // later call supplies one.
        if(context != null) instance.init(context);
        return instance;
    }

    /**
     * Synchronized and guarded by initialized so that receivers are registered only once. If
     * getApplicationContext throws, the method returns before setting initialized, and the next
     * call tries again.
     */
    private synchronized void init(Context context) {
        if(!this.initialized) {
            try {
                Context appContext = context.getApplicationContext();
                // A null application context falls back to the context that was passed in.
                if(appContext != null) context = appContext;
            } catch(Exception ex) {
                return;
            }

            this.context = context;

            TintSettings.registerActionReceiver(this.context, new ImeShownReceiver(this, (byte) 0), new int[] {
                2
            });

            TintSettings.registerActionReceiver(this.context, new ImeHiddenReceiver(this, (byte) 0), new int[] {
                1
            });

            if(this.targetType == ColorSource.IME) {
                TintSettings.registerActionReceiver(this.context, new ColorIntentReceiver(this, (byte) 0), new int[] {
                    8
                });

                // ColorResultReceiver reads the "currentColor" result extra from this broadcast
                // into currentColor, or white when that extra is missing.
                ActionIntent ci = new ActionIntent(7);
                TintSettings.sendOrderedBroadcastWithReceiver(this.context, ci, new ColorResultReceiver(this));
            }

            this.initialized = true;
        }
    }

    public final void updateColor() {
        // Nothing is sent unless active is set and colouring is enabled; pendingColorUpdate also
        // stays as it was.
        if(this.active && this.settings.isColouringEnabled()) {
            if(this.visible) {
                this.pendingColorUpdate = false;
                // In the visible branch, navGuardBgColor is sent only when customImWindow is on
                // and autoImColor is off. In every visible case the pending flag is cleared.
                if(this.settings.customImWindow && !this.settings.autoImColor) {
                    sendColor(settings.navGuardBgColor);
                }
            } else {
                if(this.settings.colourNavBar) {
                    sendColor(currentColor);
                } else {
                    sendColor(Color.WHITE);
                }

                // Set after sending; ColorIntentReceiver checks this flag to resend when a new
                // color arrives.
                this.pendingColorUpdate = true;
            }
        }
    }

    public final void addListener(ChangeCallback callback) {
        // Removing first means an equal callback is replaced by this instance instead of being
        // kept, and the set never holds duplicates.
        this.listeners.remove(callback);
        this.listeners.add(callback);
    }

    public final void sendColor(Integer color) {
        if(color != null) {
            Intent intent = new ActionIntent(6);
            intent.putExtra("newColor", color);
            TintSettings.trySendOrderedBroadcast(this.context, intent);
        }
    }

    @Override
    public final void onStateChanged(TintSettings sl) {
        this.updateColor();
    }
}
