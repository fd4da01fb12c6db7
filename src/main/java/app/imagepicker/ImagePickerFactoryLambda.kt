/*
 * Creates the image picker subcomponent from the application's Dagger component. It takes a
 * builder, sets the activity, supplies a default module if none is set, checks the activity and
 * then constructs the subcomponent.
 */
package app.imagepicker

import app.di.DaggerAppComponent
import com.brivirel.elrilin.ElriLinApp
import com.brivirel.elrilin.ui.imagepicker.ImagePickerActivity

/**
 * Builds the image picker dependencies for [activity].
 */
class ImagePickerFactoryLambda(val activity: ImagePickerActivity) : () -> DaggerAppComponent.ImagePickerComponent {

    override fun invoke(): DaggerAppComponent.ImagePickerComponent {
        // Requires the application context to be ElriLinApp and its component to be
        // DaggerAppComponent; otherwise the casts throw.
        val component = (activity.applicationContext as ElriLinApp).component as DaggerAppComponent
        val builder = component.imagePickerBuilder() as DaggerAppComponent.ImagePickerComponentBuilder
        builder.activity = activity
        // A module already on the builder is kept; only a missing one is replaced by a new
        // ImagePickerModule.
        if (builder.module == null) {
            builder.module = ImagePickerModule()
        }
        if (builder.activity == null) {
            throw IllegalStateException(ImagePickerActivity::class.java.canonicalName + " must be set")
        }
        return component.ImagePickerComponent(builder, null)
    }
}
