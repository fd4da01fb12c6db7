/*
 * Dagger module for the images screen, built the same way as the album module. The injected
 * ImagesViewModel comes from ViewModelProviders, scoped to the fragment and using the factory. The
 * map entry keyed by ImagesViewModel builds a new instance from the MediaRepository and the
 * albumId string bound in the component.
 */
package app.picker.storage

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment
import com.brivirel.elrilin.di.ViewModelKey
import com.brivirel.elrilin.ui.imagepicker.images.ImagesViewModel
import app.settings2.MediaRepository
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class ImagesModule {

    @Provides
    fun createImagesViewModel(fragment: Fragment, factory: ViewModelProvider.Factory): ImagesViewModel {
        return ViewModelProviders.of(fragment, factory).get(ImagesViewModel::class.java)
    }

    @Provides
    @IntoMap
    @ViewModelKey(ImagesViewModel::class)
    fun newImagesViewModel(
        mediaRepository: MediaRepository,
        albumId: String
    ): ViewModel {
        return ImagesViewModel(mediaRepository, albumId)
    }
}
