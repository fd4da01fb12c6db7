/*
 * Dagger module that supplies the album screen's view model in two ways. The provider used for
 * injection gets an ImageAlbumsViewModel from ViewModelProviders, scoped to the fragment and built
 * through the injected factory. A second provider adds into the multibound ViewModel map a new
 * ImageAlbumsViewModel built from the MediaRepository, keyed by that class.
 */
package app.imagepicker.grid

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment
import com.brivirel.elrilin.di.ViewModelKey
import com.brivirel.elrilin.ui.imagepicker.albums.ImageAlbumsViewModel
import app.settings2.MediaRepository
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class AlbumsModule {

    @Provides
    fun createAlbumsViewModel(fragment: Fragment, factory: ViewModelProvider.Factory): ImageAlbumsViewModel {
        return ViewModelProviders.of(fragment, factory).get(ImageAlbumsViewModel::class.java)
    }

    @Provides
    @IntoMap
    @ViewModelKey(ImageAlbumsViewModel::class)
    fun newAlbumsViewModel(mediaRepository: MediaRepository): ViewModel {
        return ImageAlbumsViewModel(mediaRepository)
    }
}
