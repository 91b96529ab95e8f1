/*
 * Dialog button handler for the color picker. It copies the color chosen in the panel into the
 * preference, persists that color, then updates the preference's indicator and refreshes the
 * preference.
 */
package unnamed;

import android.content.DialogInterface;

import com.branorel.android.preference.ColorPickerPreference;

public final class ColorPickerClickListener implements DialogInterface.OnClickListener {
    private ColorPickerPreference preference;
    private ColorPickerPanel dialogState;

    public ColorPickerClickListener(ColorPickerPreference preference, ColorPickerPanel dialogState) {
        this.preference = preference;
        this.dialogState = dialogState;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The field is assigned before the calls below, and the persist call is passed this same
        // field value.
        this.preference.currentColor = dialogState.currentColor;
        ColorPickerPreference.persistColor(this.preference, this.preference.currentColor);
        this.preference.updateIndicatorColor();
        ColorPickerPreference.refreshPreference(this.preference);
    }
}
