/*
 * Supplies a ViewModel made by AlbumsModule.newAlbumsViewModel from the MediaRepository that
 * preferencesProvider returns. Each get() fetches the repository and calls the module again, and a
 * null ViewModel is rejected with a NullPointerException.
 */
package app.imagepicker.grid;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.settings2.MediaRepository;

public final class ImagePickerRepositoryProvider implements Factory {
  public final AlbumsModule moduleFactory;

  public final Provider<MediaRepository> preferencesProvider;

  public ImagePickerRepositoryProvider(AlbumsModule moduleFactory,
      Provider<MediaRepository> preferencesProvider) {
    this.moduleFactory = moduleFactory;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    android.arch.lifecycle.ViewModel viewModel = moduleFactory.newAlbumsViewModel(preferencesProvider.get());
    Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
