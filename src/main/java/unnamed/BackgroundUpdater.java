/*
 * Timer task. Each time IntervalTimer calls onInterval, it paints the layer container's background
 * with the tint color if the color manager reports visible and layers are enabled; otherwise it
 * clears the background to 0.
 */
package unnamed;

/**
 * Updates the background color of the layer container.
 */
final class BackgroundUpdater extends IntervalTimer {
    private TintListenerHook owner;

    public BackgroundUpdater(TintListenerHook hook, int intervalMs) {
        super(200);
        this.owner = hook;
    }

    @Override
    protected final boolean onInterval(long milliseconds) {
        if (owner.owner.themeManager.visible && owner.owner.layersEnabled)
            owner.owner.layerContainer.setBackgroundColor(owner.owner.tintColor);
        else
            owner.owner.layerContainer.setBackgroundColor(0);
        return false;
    }
}
