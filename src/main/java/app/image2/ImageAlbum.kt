/*
 * Holds an album id, name and cover Uri; equality compares all three fields.
 */
package app.image2

import android.net.Uri

class ImageAlbum(
    val id: String?,
    val albumName: String?,
    val imageUri: Uri?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageAlbum) return false

        return id == other.id &&
                albumName == other.albumName &&
                imageUri == other.imageUri
    }

    override fun hashCode(): Int {
        // A null id hashes to 0 through Kotlin's nullable hashCode, the same as the two fields
        // below.
        var result = id.hashCode()
        result = 31 * result + (albumName?.hashCode() ?: 0)
        result = 31 * result + (imageUri?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ImageAlbum(id=$id, name=$albumName, imageUri=$imageUri)"
    }


}
