/*
 * Supplies a ViewModel made by ImagesModule.newImagesViewModel from a MediaRepository and a
 * String, both fetched from their providers on every get(). A null ViewModel is rejected with a
 * NullPointerException.
 */
package app.picker.storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.settings2.MediaRepository;

public final class ImagePickerStorageProvider implements Factory {
  public final ImagesModule moduleFactory;

  public final Provider<MediaRepository> preferencesProvider;

  /**
   * Supplies the String passed as newImagesViewModel's second argument.
   */
  public final Provider<String> keyProvider;

  public ImagePickerStorageProvider(ImagesModule moduleFactory,
      Provider<MediaRepository> preferencesProvider,
      Provider<String> keyProvider) {
    this.moduleFactory = moduleFactory;
    this.preferencesProvider = preferencesProvider;
    this.keyProvider = keyProvider;
  }

  @Override
  public Object get() {
    android.arch.lifecycle.ViewModel viewModel = moduleFactory.newImagesViewModel(preferencesProvider.get(), keyProvider.get());
    Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
