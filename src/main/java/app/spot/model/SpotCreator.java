/*
 * Parcelable creator that rebuilds Spot objects from a Parcel and allocates Spot arrays of the
 * requested size.
 */
package app.spot.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivirel.am3.model.Spot;

public final class SpotCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new Spot(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new Spot[size];
    }
}
