/*
 * Marks the owning TintSettings config as not ready and reloads it from its context, then calls
 * onStateChanged on each observer. An exception from one observer is swallowed so that the rest
 * still run.
 */
package unnamed;

import java.util.Set;

final class NotifyListenersTask implements Runnable {
    private TintSettings owner;

    NotifyListenersTask(TintSettings settings) {
        owner = settings;
    }

    @Override
    public final void run() {
        owner.configReady = false;
        owner.refreshConfig(owner.context);

        for(StateListener listener : (Set<StateListener>) owner.observers) {
            try {
                listener.onStateChanged(owner);
            } catch(Exception ex) {
            }
        }
    }
}
