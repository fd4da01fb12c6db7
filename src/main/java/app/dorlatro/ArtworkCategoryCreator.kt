/*
 * Rebuilds an ArtworkCategory from a Parcel by reading an int, a string, a CharSequence and an int
 * in that order, which must match the order they were written in. A null CharSequence throws.
 */
package app.dorlatro

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.brivirel.imator.dorlatro.ArtworkCategory

internal class ArtworkCategoryCreator : Parcelable.Creator<ArtworkCategory> {
    override fun createFromParcel(source: Parcel) = ArtworkCategory(
            source.readInt(),
            source.readString(),
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source)!!,
            source.readInt()
    )

    override fun newArray(size: Int) = arrayOfNulls<ArtworkCategory>(size)
}
