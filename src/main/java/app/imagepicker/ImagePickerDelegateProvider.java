package app.imagepicker;

import android.content.Context;

import app.prefs2.ImagePicker;

/**
 * Supplies a y value for the image picker from a Context and the ImagePicker.
 */
public final class ImagePickerDelegateProvider implements d.a.b_2 {
  public final ImagePickerModule moduleFactory;

  public final f.a.a_2<Context> contextProvider;

  public final f.a.a_2<ImagePicker> permissionProvider;

  public ImagePickerDelegateProvider(ImagePickerModule moduleFactory,
      f.a.a_2<Context> contextProvider,
      f.a.a_2<ImagePicker> permissionProvider) {
    this.moduleFactory = moduleFactory;
    this.contextProvider = contextProvider;
    this.permissionProvider = permissionProvider;
  }

  @Override
  public Object get() {
    // The context is read before the ImagePicker, matching createViewModel's parameter order. Both
    // are read again on every call.
    a.a.b.y viewModel = moduleFactory.createViewModel(contextProvider.get(), permissionProvider.get());
    a.b.h.a_2.a_3.a(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
