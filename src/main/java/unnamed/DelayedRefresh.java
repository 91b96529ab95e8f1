package unnamed;

public final class DelayedRefresh extends IntervalTimer {
    private BarTintController owner;

    public DelayedRefresh(BarTintController controller, int startDelay) {
        super(500);
        owner = controller;
    }

    @Override
    protected final boolean onInterval(long currentTime) {
        BarTintController.access$2000(owner, true);
        BarTintController.access$900(owner, true);
        return false;
    }
}
