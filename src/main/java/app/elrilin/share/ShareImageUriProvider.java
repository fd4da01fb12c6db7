/*
 * Supplies a ViewModel built by ShareImageModule.createViewModel from the Uri that uriProvider
 * returns at each get() call. A null result throws a NullPointerException instead of being
 * returned.
 */
package app.elrilin.share;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.net.Uri;

public final class ShareImageUriProvider implements Factory {
  public final ShareImageModule moduleFactory;

  public final Provider<Uri> uriProvider;

  public ShareImageUriProvider(ShareImageModule moduleFactory,
      Provider<Uri> uriProvider) {
    this.moduleFactory = moduleFactory;
    this.uriProvider = uriProvider;
  }

  @Override
  public Object get() {
    android.arch.lifecycle.ViewModel viewModel = moduleFactory.createViewModel(uriProvider.get());
    Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
