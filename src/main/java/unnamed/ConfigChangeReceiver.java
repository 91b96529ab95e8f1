/*
 * A broadcast receiver that turns each delivery into one run of the settings' shared runnable on
 * the main thread. It creates the main-looper handler on first use, then cancels and reposts that
 * runnable.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

final class ConfigChangeReceiver extends BroadcastReceiver {
    private TintSettings settings;

    ConfigChangeReceiver(TintSettings configInstance) {
        super();
        settings = configInstance;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (settings.handler == null) {
            settings.handler = new Handler(Looper.getMainLooper());
        }
        // Removing before posting means that broadcasts arriving before the runnable has run
        // collapse into a single run.
        settings.handler.removeCallbacks(settings.pendingRunnable);
        settings.handler.post(settings.pendingRunnable);
    }
}
