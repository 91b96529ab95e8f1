package unnamed;

public final class StatusBarColorUpdater extends IntervalTimer {
	private BarTintController bar;
	public int topColor;
	public boolean pending;

	public StatusBarColorUpdater(BarTintController bar, int ignored) {
		// Runs on a 500 interval.
		super(500);
		this.bar = bar;
	}

	@Override
	protected final boolean onInterval(long delta) {
		// All of the work is skipped while statusTint holds a custom colour.
		if(!this.bar.statusTint.isCustom()) {
			int backgroundColor = this.bar.getBackgroundColor();
			boolean isOverlapping = this.bar.isStatusBarTranslucent();
			BarTintController current = BarTintController.getCurrent();
			boolean translucent = TintSettings.isTranslucent(backgroundColor) && current != null;
			boolean translucentNotPending = !this.pending && translucent;
			boolean hasFlag = this.bar.hasWindowFlag(2);
			int navColor = 0;
			int statusBarColor;
			int taskColor;
			// With no top colour, if the flag is set, the background is translucent with nothing pending,
			// the default colour is translucent, or the bar overlaps, then the status and task colors become 0.
			// The navigation color may take the current controller's refer color.
			if(this.topColor == 0 && (hasFlag || translucentNotPending || this.bar.statusTint.isDark() || isOverlapping)) {
				if(current != null && !this.bar.statusTint.isDark() && !TintSettings.isSemiTransparentBlack(backgroundColor)) {
					navColor = current.statusTint.getReferColor();
				}
				statusBarColor = 0;
				taskColor = 0;
			}
			else {
				navColor = this.bar.statusTint.getDisplayColor();
				statusBarColor = navColor;
				taskColor = navColor;
			}
			this.bar.setStatusColor(taskColor, navColor, false);
			// Forces full alpha. Pure black maps to 0, so black and transparent both clear the
			// task color. For example, 0x80FF0000 becomes 0xFFFF0000.
			int taskColorToSet = statusBarColor | 0xFF000000;
			if(taskColorToSet == 0xFF000000) {
				taskColorToSet = 0;
			}
			this.bar.setTaskColor(taskColorToSet);
			this.bar.applyTintAll(false, true);
		}
		return false;
	}
}
