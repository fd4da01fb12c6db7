package app.image2

import android.net.Uri

class Image(file: String?) {

    /**
     * A null file gives a null uri, and all such Images are equal and hash to 0.
     */
    val uri: Uri? = file?.let { Uri.parse("file://$it") }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Image) return false

        return uri == other.uri
    }

    override fun hashCode(): Int {
        return uri?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Image(uri='$uri')"
    }

}
