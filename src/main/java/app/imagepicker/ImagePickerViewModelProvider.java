package app.imagepicker;

import com.brivirel.elrilin.ui.imagepicker.ImagePickerViewModel;

/**
 * Supplies the image picker view model through the module passed in at construction.
 */
public final class ImagePickerViewModelProvider implements d.a.b_2 {
  public final ImagePickerModule moduleFactory;

  public final f.a.a_2<a.b.l.a.m_2> repositoryProvider;

  public final f.a.a_2<a.a.b.z.b_2> storageProvider;

  public ImagePickerViewModelProvider(ImagePickerModule moduleFactory,
                                      f.a.a_2<a.b.l.a.m_2> repositoryProvider,
                                      f.a.a_2<a.a.b.z.b_2> storageProvider) {
    this.moduleFactory = moduleFactory;
    this.repositoryProvider = repositoryProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public Object get() {
    // The m_2 value goes first and the b_2 value second. Both are read again on every get(), and
    // the caller must cast the Object result.
    ImagePickerViewModel viewModel = moduleFactory.provideViewModel(repositoryProvider.get(), storageProvider.get());
    a.b.h.a_2.a_3.a(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
