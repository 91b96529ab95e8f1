/*
 * Parcelable creator for ParcelData. It rebuilds one instance through the Parcel constructor and
 * allocates typed ParcelData arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator implements Parcelable.Creator {
    ParcelCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new ParcelData(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelData[size];
    }
}
