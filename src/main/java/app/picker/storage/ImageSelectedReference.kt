/*
 * Function object that sends a clicked holder to the fragment's onImageSelected.
 */
package app.picker.storage

internal class ImageSelectedReference(private val fragment: ImagesFragment) :
    (ImageViewHolder) -> Unit {

    override operator fun invoke(holder: ImageViewHolder) {
        fragment.onImageSelected(holder)
    }
}
