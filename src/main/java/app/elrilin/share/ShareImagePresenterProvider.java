/*
 * Produces a ShareImagePresenter by fetching six values from their providers and passing them to
 * ShareImageModule.createPresenter. The module instance is held directly, not through a Provider.
 * Each get() fetches every value anew and calls createPresenter again, and a null presenter raises
 * a NullPointerException.
 */
package app.elrilin.share;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.navigation.AppRouter;
import app.prefs2.BillingAware;
import app.prefs2.PremiumAware;

import com.brivirel.elrilin.ui.share.ShareImagePresenter;
import com.brivirel.elrilin.ui.share.ShareImageViewModel;

public final class ShareImagePresenterProvider implements Factory {
  public final ShareImageModule moduleFactory;

  /**
   * Supplies the ShareImageView passed as createPresenter's third argument.
   */
  public final Provider<ShareImageView> routerProvider;

  /**
   * Supplies the AppRouter passed as createPresenter's second argument.
   */
  public final Provider<AppRouter> shareProvider;

  public final Provider<ShareImageViewModel> viewModelProvider;

  public final Provider<BillingAware> settingsProvider;

  public final Provider<PremiumAware> preferencesProvider;

  /**
   * Supplies the AppCompatActivity passed as createPresenter's first argument.
   */
  public final Provider<android.support.v7.app.AppCompatActivity> repositoryProvider;

  public ShareImagePresenterProvider(ShareImageModule moduleFactory,
      Provider<android.support.v7.app.AppCompatActivity> repositoryProvider,
      Provider<AppRouter> shareProvider,
      Provider<ShareImageView> routerProvider,
      Provider<ShareImageViewModel> viewModelProvider,
      Provider<BillingAware> settingsProvider,
      Provider<PremiumAware> preferencesProvider) {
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
    // Arguments are evaluated left to right, so the activity is fetched first and the PremiumAware
    // value last.
    ShareImagePresenter presenter = moduleFactory.createPresenter(repositoryProvider.get(), shareProvider.get(), routerProvider.get(), viewModelProvider.get(), settingsProvider.get(), preferencesProvider.get());
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
