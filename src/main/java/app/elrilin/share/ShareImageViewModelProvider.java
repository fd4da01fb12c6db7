package app.elrilin.share;

import a.a.b.z;

import com.brivirel.elrilin.ui.share.ShareImageViewModel;

/**
 * Supplies the share image view model from an m_2 value and a z.b_2 value.
 */
public final class ShareImageViewModelProvider implements d.a.b_2 {
  public final ShareImageModule moduleFactory;

  public final f.a.a_2<a.b.l.a.m_2> repositoryProvider;

  public final f.a.a_2<z.b_2> settingsProvider;

  public ShareImageViewModelProvider(ShareImageModule moduleFactory,
      f.a.a_2<a.b.l.a.m_2> repositoryProvider,
      f.a.a_2<z.b_2> settingsProvider) {
    this.moduleFactory = moduleFactory;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Object get() {
    // The m_2 value goes first, matching provideViewModel. The caller receives it as Object.
    ShareImageViewModel viewModel = moduleFactory.provideViewModel(repositoryProvider.get(), settingsProvider.get());
    a.b.h.a_2.a_3.a(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
