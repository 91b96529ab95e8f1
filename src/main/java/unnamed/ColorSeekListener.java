/*
 * Turns moves of the panel's red, green and blue seek bars into a new colour. The moved bar's
 * channel replaces that channel, while the other channels and alpha come from currentColor. The
 * result goes to both the picker view and the panel.
 */
package unnamed;

import android.graphics.Color;
import android.widget.SeekBar;

final class ColorSeekListener implements SeekBar.OnSeekBarChangeListener {
	private ColorPickerPanel panel;
	
	ColorSeekListener(ColorPickerPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void onProgressChanged(SeekBar sender, int progress, boolean fromUser) {
		// Moves made in code, such as syncSeekBars, report fromUser false and are ignored, which
		// stops a feedback loop.
		if (fromUser) {
			int red = sender == panel.redSeekBar ? progress : Color.red(panel.currentColor);
			int green = sender == panel.greenSeekBar ? progress : Color.green(panel.currentColor);
			int blue = sender == panel.blueSeekBar ? progress : Color.blue(panel.currentColor);
			int color = Color.argb(Color.alpha(panel.currentColor), red, green, blue);
			panel.colorPickerView.setColor(color);
			panel.setColor(color);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar sender) {}

	@Override
	public final void onStopTrackingTouch(SeekBar sender) {}
}
