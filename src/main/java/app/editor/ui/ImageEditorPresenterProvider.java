/*
 * Assembles an ImageEditorPresenter by passing nine injected values, in a fixed order, to
 * ImageEditorFactoryKtKt.createPresenter. The constructor only stores the providers, and no value
 * is fetched until get() runs. Each get() fetches all nine again and calls createPresenter again,
 * so nothing is shared between calls. A null presenter is turned into a NullPointerException
 * rather than returned.
 */
package app.editor.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;
import android.net.Uri;

import app.navigation.AppRouter;
import app.prefs2.BillingAware;
import app.prefs2.EditorPrefs;

import com.brivirel.elrilin.ui.editor.ImageEditorActivity;
import com.brivirel.elrilin.ui.editor.ImageEditorPresenter;

import android.support.v4.app.LoaderManager;

public final class ImageEditorPresenterProvider implements Factory {
  public final Provider<ImageEditorActivity> activityProvider;

  /**
   * Supplies the ImageEditorView given as createPresenter's fifth argument.
   */
  public final Provider<ImageEditorView> repositoryProvider;

  /**
   * Supplies the LoaderManager given as createPresenter's sixth argument.
   */
  public final Provider<LoaderManager> routerProvider;

  /**
   * Supplies the EditorPrefs given as createPresenter's seventh argument.
   */
  public final Provider<EditorPrefs> fontStoreProvider;

  /**
   * Supplies the AppRouter given as createPresenter's eighth argument.
   */
  public final Provider<AppRouter> settingsProvider;

  /**
   * Supplies the BillingAware given as createPresenter's ninth and last argument.
   */
  public final Provider<BillingAware> preferencesProvider;

  public final Provider<Uri> uriProvider;

  public final Provider<Boolean> flagProvider;

  public final Provider<Context> contextProvider;

  public ImageEditorPresenterProvider(Provider<Uri> uriProvider,
                                      Provider<Boolean> flagProvider,
                                      Provider<Context> contextProvider,
                                      Provider<ImageEditorActivity> activityProvider,
                                      Provider<ImageEditorView> repositoryProvider,
                                      Provider<LoaderManager> routerProvider,
                                      Provider<EditorPrefs> fontStoreProvider,
                                      Provider<AppRouter> settingsProvider,
                                      Provider<BillingAware> preferencesProvider) {
    this.uriProvider = uriProvider;
    this.flagProvider = flagProvider;
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.repositoryProvider = repositoryProvider;
    this.routerProvider = routerProvider;
    this.fontStoreProvider = fontStoreProvider;
    this.settingsProvider = settingsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    // Java evaluates arguments left to right, so the providers are asked from uriProvider through
    // preferencesProvider, an order unlike the field declarations.
    ImageEditorPresenter presenter = ImageEditorFactoryKtKt.createPresenter(
        uriProvider.get(),
        flagProvider.get(),
        contextProvider.get(),
        activityProvider.get(),
        repositoryProvider.get(),
        routerProvider.get(),
        fontStoreProvider.get(),
        settingsProvider.get(),
        preferencesProvider.get());
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
