/*
 * Dismiss handler for the color picker dialog. However the dialog closes, it calls resetDialogFlag
 * with false on the owning preference.
 */
package unnamed;

import android.content.DialogInterface;

import com.branorel.android.preference.ColorPickerPreference;

public final class ColorPickerDismissListener implements DialogInterface.OnDismissListener {
    private ColorPickerPreference preference;

    public ColorPickerDismissListener(ColorPickerPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ColorPickerPreference.resetDialogFlag(preference, false);
    }
}
