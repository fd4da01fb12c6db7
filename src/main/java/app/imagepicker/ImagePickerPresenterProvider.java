/*
 * Builds an ImagePickerPresenter by fetching nine values and passing them to the held
 * ImagePickerModule's providePresenter. The constructor only stores the providers. Every get()
 * asks all nine again and calls providePresenter again, so no presenter is kept here. A null
 * result ends in a NullPointerException rather than a null return.
 */
package app.imagepicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import app.billing3.Purchaser;
import app.navigation.AppRouter;
import app.prefs2.BillingAware;
import app.prefs2.ImagePicker;

import com.brivirel.elrilin.ui.imagepicker.ImagePickerActivity;
import com.brivirel.elrilin.ui.imagepicker.ImagePickerPresenter;
import com.brivirel.elrilin.ui.imagepicker.ImagePickerViewModel;

public final class ImagePickerPresenterProvider implements Factory {
  public final ImagePickerModule moduleFactory;

  public final Provider<ImagePickerActivity> activityProvider;

  /**
   * Supplies the LifecycleOwner given as providePresenter's third argument.
   */
  public final Provider<android.arch.lifecycle.LifecycleOwner> viewModelProvider;

  /**
   * Supplies the ImagePickerComponent given as providePresenter's seventh argument.
   */
  public final Provider<ImagePickerComponent> routerProvider;

  /**
   * Supplies the AppRouter given as providePresenter's fifth argument.
   */
  public final Provider<AppRouter> fontStoreProvider;

  public final Provider<ImagePicker> permissionProvider;

  /**
   * Supplies the BillingAware given as providePresenter's eighth argument.
   */
  public final Provider<BillingAware> settingsProvider;

  /**
   * Supplies the Purchaser given as providePresenter's ninth and last argument.
   */
  public final Provider<Purchaser> preferencesProvider;

  /**
   * Supplies the ImagePickerViewModel given as providePresenter's fourth argument.
   */
  public final Provider<ImagePickerViewModel> viewModelProvider2;

  public final Provider<Context> contextProvider;

  public ImagePickerPresenterProvider(ImagePickerModule moduleFactory,
      Provider<Context> contextProvider,
      Provider<ImagePickerActivity> activityProvider,
      Provider<android.arch.lifecycle.LifecycleOwner> viewModelProvider,
      Provider<ImagePickerViewModel> viewModelProvider2,
      Provider<AppRouter> fontStoreProvider,
      Provider<ImagePicker> permissionProvider,
      Provider<ImagePickerComponent> routerProvider,
      Provider<BillingAware> settingsProvider,
      Provider<Purchaser> preferencesProvider) {
    this.moduleFactory = moduleFactory;
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.viewModelProvider2 = viewModelProvider2;
    this.fontStoreProvider = fontStoreProvider;
    this.permissionProvider = permissionProvider;
    this.routerProvider = routerProvider;
    this.settingsProvider = settingsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    // Arguments are evaluated left to right, so contextProvider is asked first and
    // preferencesProvider last, an order unlike the field declarations.
    ImagePickerPresenter presenter = moduleFactory.providePresenter(contextProvider.get(), activityProvider.get(), viewModelProvider.get(), viewModelProvider2.get(), fontStoreProvider.get(), permissionProvider.get(), routerProvider.get(), settingsProvider.get(), preferencesProvider.get());
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
