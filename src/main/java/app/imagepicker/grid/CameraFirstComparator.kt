/*
 * Puts albums named "camera" (ignoring case) before all others and treats every other pair as
 * equal, so a stable sort keeps their relative order.
 */
package app.imagepicker.grid

import app.image2.ImageAlbum

class CameraFirstComparator : Comparator<ImageAlbum> {
    override fun compare(o1: ImageAlbum, o2: ImageAlbum): Int {

        if (o1.albumName.equals("camera", ignoreCase = true)) {
            return if (!o2.albumName.equals("camera", ignoreCase = true)) {
                -1
            } else {
                0
            }
        }
        return if (o2.albumName.equals("camera", ignoreCase = true)) {
            1
        } else {
            0
        }
    }
}
