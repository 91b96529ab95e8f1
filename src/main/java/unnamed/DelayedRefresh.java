/*
 * A timer task built with an interval of 500. When it fires, it sets the forced-refresh and
 * can-tint flags on its controller and returns false.
 */
package unnamed;

public final class DelayedRefresh extends IntervalTimer {
    private BarTintController owner;

    public DelayedRefresh(BarTintController controller, int startDelay) {
        super(500);
        owner = controller;
    }

    @Override
    protected final boolean onInterval(long currentTime) {
        BarTintController.forceRefresh(owner, true);
        BarTintController.canTint(owner, true);
        return false;
    }
}
