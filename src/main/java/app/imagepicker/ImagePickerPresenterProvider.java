package app.imagepicker;

import android.content.Context;

import app.billing3.Purchaser;
import app.navigation.AppRouter;
import app.prefs2.BillingAware;
import app.prefs2.ImagePicker;

import com.brivirel.elrilin.ui.imagepicker.ImagePickerActivity;
import com.brivirel.elrilin.ui.imagepicker.ImagePickerPresenter;
import com.brivirel.elrilin.ui.imagepicker.ImagePickerViewModel;

/**
 * Builds the image picker presenter from nine providers plus the module. The field names do not
 * match the types they hold.
 */
public final class ImagePickerPresenterProvider implements d.a.b_2 {
  public final ImagePickerModule moduleFactory;

  public final f.a.a_2<ImagePickerActivity> activityProvider;

  /**
   * This and viewModelProvider2 hold different types. providePresenter takes this one third and
   * viewModelProvider2 fourth.
   */
  public final f.a.a_2<a.a.b.h_2> viewModelProvider;

  public final f.a.a_2<ImagePickerComponent> routerProvider;

  public final f.a.a_2<AppRouter> fontStoreProvider;

  public final f.a.a_2<ImagePicker> permissionProvider;

  public final f.a.a_2<BillingAware> settingsProvider;

  public final f.a.a_2<Purchaser> preferencesProvider;

  public final f.a.a_2<ImagePickerViewModel> viewModelProvider2;

  public final f.a.a_2<Context> contextProvider;

  /**
   * Parameters after moduleFactory follow providePresenter's argument order, not the field
   * declaration order.
   */
  public ImagePickerPresenterProvider(ImagePickerModule moduleFactory,
      f.a.a_2<Context> contextProvider,
      f.a.a_2<ImagePickerActivity> activityProvider,
      f.a.a_2<a.a.b.h_2> viewModelProvider,
      f.a.a_2<ImagePickerViewModel> viewModelProvider2,
      f.a.a_2<AppRouter> fontStoreProvider,
      f.a.a_2<ImagePicker> permissionProvider,
      f.a.a_2<ImagePickerComponent> routerProvider,
      f.a.a_2<BillingAware> settingsProvider,
      f.a.a_2<Purchaser> preferencesProvider) {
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
    // All nine providers are read on every call, context first and preferencesProvider last.
    ImagePickerPresenter presenter = moduleFactory.providePresenter(contextProvider.get(), activityProvider.get(), viewModelProvider.get(), viewModelProvider2.get(), fontStoreProvider.get(), permissionProvider.get(), routerProvider.get(), settingsProvider.get(), preferencesProvider.get());
    a.b.h.a_2.a_3.a(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
