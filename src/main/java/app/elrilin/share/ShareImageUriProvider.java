package app.elrilin.share;

import android.net.Uri;

/**
 * Supplies a y value built from the shared image Uri alone.
 */
public final class ShareImageUriProvider implements d.a.b_2 {
  public final ShareImageModule moduleFactory;

  public final f.a.a_2<Uri> uriProvider;

  public ShareImageUriProvider(ShareImageModule moduleFactory,
      f.a.a_2<Uri> uriProvider) {
    this.moduleFactory = moduleFactory;
    this.uriProvider = uriProvider;
  }

  @Override
  public Object get() {
    // The Uri is read again on every get().
    a.a.b.y viewModel = moduleFactory.createViewModel(uriProvider.get());
    a.b.h.a_2.a_3.a(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
