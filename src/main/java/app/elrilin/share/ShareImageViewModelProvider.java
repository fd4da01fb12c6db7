/*
 * Obtains the ShareImageViewModel for an AppCompatActivity. It hands the activity and a
 * ViewModelProvider.Factory to ShareImageModule.provideViewModel and checks that the result is
 * non-null before returning it.
 */
package app.elrilin.share;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.arch.lifecycle.ViewModelProvider;

import com.brivirel.elrilin.ui.share.ShareImageViewModel;

/**
 * Supplies the share image view model from an m_2 value and a ViewModelProvider.Factory value.
 */
public final class ShareImageViewModelProvider implements Factory {
  public final ShareImageModule moduleFactory;

  /**
   * Supplies the AppCompatActivity given as provideViewModel's first argument.
   */
  public final Provider<android.support.v7.app.AppCompatActivity> repositoryProvider;

  /**
   * Supplies the ViewModelProvider.Factory given as provideViewModel's second argument.
   */
  public final Provider<ViewModelProvider.Factory> settingsProvider;

  public ShareImageViewModelProvider(ShareImageModule moduleFactory,
      Provider<android.support.v7.app.AppCompatActivity> repositoryProvider,
      Provider<ViewModelProvider.Factory> settingsProvider) {
    this.moduleFactory = moduleFactory;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Object get() {
    // Both providers are asked again on every get(), so nothing is cached here.
    ShareImageViewModel viewModel = moduleFactory.provideViewModel(repositoryProvider.get(), settingsProvider.get());
    Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
