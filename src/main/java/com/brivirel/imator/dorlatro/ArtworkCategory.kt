package com.brivirel.imator.dorlatro

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.common.extensions.readDrawableRes
import app.common.extensions.readString
import app.dorlatro.ArtworkCategoryCreator

/**
 * One folder of assets/artworks. Its menu id is the id artwork_category_id_<folder>.
 */
data class ArtworkCategory(val id: Int, val assetPath: String?, val name: CharSequence, val icon: Int) : Parcelable {

    constructor(context: Context, folder: String) : this(
            context.resources.getIdentifier("artwork_category_id_$folder", "id", context.packageName),
            "artworks/$folder",
            context.readString(folder),
            context.readDrawableRes(folder)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(assetPath)
        TextUtils.writeToParcel(name, dest, flags)
        dest.writeInt(icon)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArtworkCategory> = ArtworkCategoryCreator()
    }
}
