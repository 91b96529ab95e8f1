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
			int referColor = 0;
			int taskColor;
			int statusBarColor;
			// With no top colour, if the flag is set, the background is translucent with nothing pending,
			// the default colour is translucent, or the bar overlaps, then the status and task colors become 0.
			// The refer color may come from the current controller.
			if(this.topColor == 0 && (hasFlag || translucentNotPending || this.bar.statusTint.isDark() || isOverlapping)) {
				if(current != null && !this.bar.statusTint.isDark() && !TintSettings.isSemiTransparentBlack(backgroundColor)) {
					referColor = current.statusTint.getReferColor();
				}
				taskColor = 0;
				statusBarColor = 0;
			}
			else {
				referColor = this.bar.statusTint.getDisplayColor();
				taskColor = referColor;
				statusBarColor = referColor;
			}
			this.bar.setStatusColor(statusBarColor, referColor, false);
			// Forces full alpha. Pure black maps to 0, so black and transparent both clear the
			// task color. For example, 0x80FF0000 becomes 0xFFFF0000.
			int taskColorToSet = taskColor | 0xFF000000;
			if(taskColorToSet == 0xFF000000) {
				taskColorToSet = 0;
			}
			this.bar.setTaskColor(taskColorToSet);
			this.bar.applyTintAll(false, true);
		}
		return false;
	}
}
