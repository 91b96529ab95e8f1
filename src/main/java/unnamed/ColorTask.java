/*
 * A periodic task that passes 500 to IntervalTimer and recomputes its owner's navigation bar
 * colour while the nav tint is not custom. It picks either the owner's own nav colour, the current
 * controller's reference colour, or transparent. It then hands the result to setNavColor and
 * reapplies all tints. onInterval returns false on every path.
 */
package unnamed;

public final class ColorTask extends IntervalTimer {
    /**
     * Written by the draw hook from the offscreen canvas's pending state; while it is true, the
     * bar does not follow the current controller.
     */
    public boolean changed;
    private BarTintController owner;

    public ColorTask(BarTintController owner, int ignored) {
        super(500);
        this.owner = owner;
    }

    @Override
    protected final boolean onInterval(long time) {
        if (!this.owner.navTint.isCustom()) {
            int translucent;
            int backgroundColor = this.owner.getBackgroundColor();
            boolean overlap = this.owner.isNavBarTranslucent();
            BarTintController tint = BarTintController.getCurrent();
            // translucent becomes 1 only when the owner's background colour is translucent and a
            // current controller exists.
            if (!TintSettings.isTranslucent(backgroundColor) || tint == null) {
                translucent = 0;
            } else {
                translucent = 1;
            }

            // Example: changed false and a translucent background with a current controller give
            // followCurrent true.
            boolean followCurrent = !this.changed && translucent != 0;

            int tintColor;
            int barColor = 0;
            // The own nav colour applies unless window flag 2 is set, or the bar overlaps while
            // following or with a translucent default colour.
            if (!this.owner.hasWindowFlag(2) && (!overlap || !followCurrent && !this.owner.navTint.isDark())) {
                int navColor = this.owner.navTint.getDisplayColor();
                tintColor = navColor;
                // an opaque black bar falls back to the status bar colour, if that one is opaque
                if (navColor == -16777216) {
                    int statusColor = this.owner.statusTint.getDisplayColor();
                    if (!TintSettings.isTranslucent(statusColor)) {
                        tintColor = statusColor;
                    }
                }
                barColor = tintColor;
            } else if (tint == null || this.owner.navTint.isDark() || TintSettings.isSemiTransparentBlack(backgroundColor)) {
                // In this branch both colours are zero, which clears the nav tint before all tints
                // are reapplied.
                tintColor = 0;
                this.owner.setNavColor(barColor, tintColor, false);
                this.owner.applyTintAll(false, true);
                return false;
            } else {
                tintColor = tint.navTint.getReferColor();
            }

            this.owner.setNavColor(barColor, tintColor, false);
            this.owner.applyTintAll(false, true);
            return false;
        }

        return false;
    }
}
