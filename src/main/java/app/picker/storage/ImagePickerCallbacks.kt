package app.picker.storage

import android.support.v4.app.Fragment

/**
 * Builds the images screen's component from the album id and the fragment.
 */
interface ImagePickerCallbacks {

    /**
     * ImagesFragment passes its "albumId" argument here before calling build().
     */
    fun albumId(albumId: String): ImagePickerCallbacks

    fun fragment(fragment: Fragment): ImagePickerCallbacks

    fun build(): ImagesComponent
}
