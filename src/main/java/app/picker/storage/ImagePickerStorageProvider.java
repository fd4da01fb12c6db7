package app.picker.storage;

import app.settings2.MediaRepository;

/**
 * Supplies the images view model from the MediaRepository and a String key.
 */
public final class ImagePickerStorageProvider implements d.a.b_2 {
  public final ImagesModule moduleFactory;

  public final f.a.a_2<MediaRepository> preferencesProvider;

  public final f.a.a_2<String> keyProvider;

  public ImagePickerStorageProvider(ImagesModule moduleFactory,
      f.a.a_2<MediaRepository> preferencesProvider,
      f.a.a_2<String> keyProvider) {
    this.moduleFactory = moduleFactory;
    this.preferencesProvider = preferencesProvider;
    this.keyProvider = keyProvider;
  }

  @Override
  public Object get() {
    // The key is passed second, and this class does not check it. A null or empty key reaches
    // newImagesViewModel unchanged.
    a.a.b.y viewModel = moduleFactory.newImagesViewModel(preferencesProvider.get(), keyProvider.get());
    a.b.h.a_2.a_3.a(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
