package app.layers

import android.net.Uri

class Artwork(
        val assetPath: String,
        val width: Int,
        val height: Int
) {
    val uri: Uri by lazy {
        Uri.parse(StringBuilder("file:///android_asset/").append(assetPath).toString())
    }

    val category by lazy {
        // The folder: paths are artworks/<folder>/<file>.
        assetPath.split("/")[1]
    }

    val name by lazy {
        // For artworks/animals/cat.png this yields cat.png; a path with fewer than three segments
        // throws IndexOutOfBoundsException.
        assetPath.split("/")[2]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return (other is Artwork) && assetPath == other.assetPath && width == other.width && height == other.height
    }

    override fun hashCode(): Int {
        var result = assetPath.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        return result
    }

    override fun toString(): String {
        return "Artwork(assertPath=$assetPath, width=$width, height=$height)"
    }
}
