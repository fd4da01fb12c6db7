/*
 * Obtains the ImagePickerViewModel for an AppCompatActivity by giving the activity and a
 * ViewModelProvider.Factory to ImagePickerModule.provideViewModel. A null result is rejected with
 * a NullPointerException.
 */
package app.imagepicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.brivirel.elrilin.ui.imagepicker.ImagePickerViewModel;

public final class ImagePickerViewModelProvider implements Factory {
  public final ImagePickerModule moduleFactory;

  /**
   * Supplies the AppCompatActivity passed first to provideViewModel.
   */
  public final Provider<android.support.v7.app.AppCompatActivity> repositoryProvider;

  /**
   * Supplies the ViewModelProvider.Factory passed second to provideViewModel.
   */
  public final Provider<android.arch.lifecycle.ViewModelProvider.Factory> storageProvider;

  public ImagePickerViewModelProvider(ImagePickerModule moduleFactory,
                                      Provider<android.support.v7.app.AppCompatActivity> repositoryProvider,
                                      Provider<android.arch.lifecycle.ViewModelProvider.Factory> storageProvider) {
    this.moduleFactory = moduleFactory;
    this.repositoryProvider = repositoryProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public Object get() {
    // Both providers are asked anew on each get(); nothing is cached in this class.
    ImagePickerViewModel viewModel = moduleFactory.provideViewModel(repositoryProvider.get(), storageProvider.get());
    Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
