/*
 * Applies a typed hex colour code once it is exactly eight digits long, updating the picker view,
 * the panel texts and the seek bars.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class HexTextWatcher implements TextWatcher {
	private ColorPickerPanel panel;

	HexTextWatcher(ColorPickerPanel colorPanel) {
		super();
		this.panel = colorPanel;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if (editable.length() == 8) {
			try {
				// Parsed as a long because codes such as "FF000000" are beyond int range; the cast
				// keeps the low 32 bits, giving 0xFF000000. Text that is not hex is ignored.
				int newColor = (int) Long.parseLong(editable.toString(), 16);
				// Skips the update when the panel already holds this colour, as after its own
				// setText.
				if (this.panel.currentColor != newColor) {
					this.panel.colorPickerView.setColor(newColor);
					this.panel.setColor(newColor);
					this.panel.syncSeekBars();
				}
			}
			catch (NumberFormatException ignored) {
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
