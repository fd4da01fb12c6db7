/*
 * Produces a ViewModel for image picking by passing the Context and the ImagePicker from their
 * providers to ImagePickerModule.createViewModel. Both providers are queried on each get(), and a
 * null ViewModel raises a NullPointerException with the message below.
 */
package app.imagepicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import app.prefs2.ImagePicker;

public final class ImagePickerDelegateProvider implements Factory {
  public final ImagePickerModule moduleFactory;

  public final Provider<Context> contextProvider;

  /**
   * Supplies the ImagePicker given as createViewModel's second argument.
   */
  public final Provider<ImagePicker> permissionProvider;

  public ImagePickerDelegateProvider(ImagePickerModule moduleFactory,
      Provider<Context> contextProvider,
      Provider<ImagePicker> permissionProvider) {
    this.moduleFactory = moduleFactory;
    this.contextProvider = contextProvider;
    this.permissionProvider = permissionProvider;
  }

  @Override
  public Object get() {
    android.arch.lifecycle.ViewModel viewModel = moduleFactory.createViewModel(contextProvider.get(), permissionProvider.get());
    Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
