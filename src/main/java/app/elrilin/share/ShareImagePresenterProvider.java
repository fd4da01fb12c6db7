package app.elrilin.share;

import app.prefs2.BillingAware;
import app.prefs2.PremiumAware;

import com.brivirel.elrilin.ui.share.ShareImagePresenter;
import com.brivirel.elrilin.ui.share.ShareImageViewModel;

/**
 * Builds the share screen presenter from six providers through ShareImageModule. The field names
 * do not match the types they hold.
 */
public final class ShareImagePresenterProvider implements d.a.b_2 {
  public final ShareImageModule moduleFactory;

  public final f.a.a_2<ShareImageView> routerProvider;

  public final f.a.a_2<m.a.a.e_2> shareProvider;

  public final f.a.a_2<ShareImageViewModel> viewModelProvider;

  public final f.a.a_2<BillingAware> settingsProvider;

  public final f.a.a_2<PremiumAware> preferencesProvider;

  public final f.a.a_2<a.b.l.a.m_2> repositoryProvider;

  /**
   * Parameters after moduleFactory follow createPresenter's argument order, repository first and
   * preferences last. They do not follow the field order.
   */
  public ShareImagePresenterProvider(ShareImageModule moduleFactory,
      f.a.a_2<a.b.l.a.m_2> repositoryProvider,
      f.a.a_2<m.a.a.e_2> shareProvider,
      f.a.a_2<ShareImageView> routerProvider,
      f.a.a_2<ShareImageViewModel> viewModelProvider,
      f.a.a_2<BillingAware> settingsProvider,
      f.a.a_2<PremiumAware> preferencesProvider) {
    this.moduleFactory = moduleFactory;
    this.repositoryProvider = repositoryProvider;
    this.shareProvider = shareProvider;
    this.routerProvider = routerProvider;
    this.viewModelProvider = viewModelProvider;
    this.settingsProvider = settingsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    // All six providers are read again on every call.
    ShareImagePresenter presenter = moduleFactory.createPresenter(repositoryProvider.get(), shareProvider.get(), routerProvider.get(), viewModelProvider.get(), settingsProvider.get(), preferencesProvider.get());
    a.b.h.a_2.a_3.a(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
