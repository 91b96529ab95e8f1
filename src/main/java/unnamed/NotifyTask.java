/*
 * Runs updateColor on the ColorManager first, so callbacks see the updated state, then calls
 * onChanged on each listener. Each callback's exceptions are swallowed.
 */
package unnamed;

import java.util.Set;

final class NotifyTask implements Runnable {
    private ColorManager owner;

    NotifyTask(ColorManager cm) {
        this.owner = cm;
    }

    @Override
    public final void run() {
        this.owner.updateColor();

        for(ChangeCallback cb : (Set<ChangeCallback>) this.owner.listeners) {
            try {
                cb.onChanged(this.owner);
            } catch(Exception ex) {
            }
        }
    }
}
