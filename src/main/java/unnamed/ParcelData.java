/*
 * Saves and restores a colour preference as a Parcel. writeToParcel appends the int colour after
 * the superclass state, and the Parcel constructor reads it back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

/**
 * Saved state of a colour preference: the superclass state plus the colour shown.
 */
public class ParcelData extends Preference.BaseSavedState {
    public static final Parcelable.Creator CREATOR = new ParcelCreator();

    public int color;

    public ParcelData(Parcelable superState) {
        super(superState);
    }

    ParcelData(Parcel in) {
        super(in);
        // The read order must match writeToParcel: superclass state first, then the colour.
        color = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(color);
    }
}
