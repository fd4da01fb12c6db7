/*
 * Parcelable creator that reconstructs SpotHolder objects from a Parcel and allocates SpotHolder
 * arrays of the given size.
 */
package app.spot.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivirel.am3.model.SpotHolder;

public final class SpotHolderCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new SpotHolder(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new SpotHolder[size];
    }
}
