/*
 * Subclasses IntervalTimer. Callers set the two public request flags, and each firing of the
 * interval passes them to BarTintController.updateTintStateNow for the owning controller.
 */
package unnamed;

/**
 * Debounced resampling: once the interval passes without a touch, the bars requested since the
 * last run are redrawn.
 */
public final class RefreshTask extends IntervalTimer {
    private final BarTintController owner;
    /**
     * Set by callers when the top bar needs resampling. Cleared on each run.
     */
    public boolean topRequested;
    /**
     * Set by callers when the bottom bar needs resampling. Cleared on each run.
     */
    public boolean bottomRequested;

    public RefreshTask(BarTintController owner, int interval) {
        super(interval);
        this.owner = owner;
    }

    @Override
    protected final boolean onInterval(long time) {
        // Both requests are read and cleared before the redraw, so later events start afresh.
        boolean top = topRequested;
        boolean bottom = bottomRequested;
        topRequested = false;
        bottomRequested = false;
        BarTintController.updateTintStateNow(owner, true, top, bottom, false);
        return false;
    }
}
