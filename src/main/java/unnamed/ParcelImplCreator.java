/*
 * Parcelable.Creator for ParcelImpl: builds an instance from a Parcel and allocates arrays of the
 * requested length filled with nulls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

public final class ParcelImplCreator implements Parcelable.Creator<ParcelImpl> {
    @Override
    public ParcelImpl createFromParcel(Parcel parcel) {
        return new ParcelImpl(parcel);
    }

    @Override
    public ParcelImpl[] newArray(int i) {
        return new ParcelImpl[i];
    }
}
