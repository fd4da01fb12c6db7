/*
 * Declares the injection entry point for ImagePickerActivity and a nested empty marker interface.
 */
package app.imagepicker

import com.brivirel.elrilin.ui.imagepicker.ImagePickerActivity

interface ImagePickerScopes {

    fun inject(activity: ImagePickerActivity)

    interface ScopeMarker

}
