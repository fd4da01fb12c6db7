package app.imagepicker

import com.brivirel.elrilin.ui.imagepicker.ImagePickerActivity

interface ImagePickerScopes {

    fun inject(activity: ImagePickerActivity)

    fun imagesBuilder(): app.picker.storage.ImagePickerCallbacks

    interface ScopeMarker

}
