package app.imagepicker.grid;

import app.settings2.MediaRepository;

/**
 * Supplies the albums view model from the MediaRepository through AlbumsModule.
 */
public final class ImagePickerRepositoryProvider implements d.a.b_2 {
  public final AlbumsModule moduleFactory;

  public final f.a.a_2<MediaRepository> preferencesProvider;

  public ImagePickerRepositoryProvider(AlbumsModule moduleFactory,
      f.a.a_2<MediaRepository> preferencesProvider) {
    this.moduleFactory = moduleFactory;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    // The repository is read again on every get(), and the caller must cast the Object result.
    a.a.b.y viewModel = moduleFactory.newAlbumsViewModel(preferencesProvider.get());
    a.b.h.a_2.a_3.a(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
