package app.picker.storage

/**
 * The images screen's component, built by [ImagePickerCallbacks].
 */
interface ImagesComponent {

    fun inject(fragment: ImagesFragment)
}
