package app.editor.ui;

import android.content.Context;
import android.net.Uri;

import app.navigation.AppRouter;
import app.prefs2.BillingAware;
import app.suite.main.prefs.FontStore;

import com.brivirel.elrilin.ui.editor.ImageEditorActivity;
import com.brivirel.elrilin.ui.editor.ImageEditorPresenter;

import a.b.k.a.P;

/**
 * Builds the editor presenter from nine injected providers. Every field is public and final and is
 * set once in the constructor.
 */
public final class ImageEditorPresenterProvider implements d.a.b_2 {
  public final f.a.a_2<ImageEditorActivity> activityProvider;

  public final f.a.a_2<ImageEditorView> repositoryProvider;

  public final f.a.a_2<P> routerProvider;

  public final f.a.a_2<FontStore> fontStoreProvider;

  public final f.a.a_2<AppRouter> settingsProvider;

  public final f.a.a_2<BillingAware> preferencesProvider;

  public final f.a.a_2<Uri> uriProvider;

  public final f.a.a_2<Boolean> flagProvider;

  public final f.a.a_2<Context> contextProvider;

  /**
   * Callers must follow this parameter order, which is not the field declaration order. Match
   * arguments by type and name, not by position among the fields.
   */
  public ImageEditorPresenterProvider(f.a.a_2<Uri> uriProvider,
                                      f.a.a_2<Boolean> flagProvider,
                                      f.a.a_2<Context> contextProvider,
                                      f.a.a_2<ImageEditorActivity> activityProvider,
                                      f.a.a_2<ImageEditorView> repositoryProvider,
                                      f.a.a_2<P> routerProvider,
                                      f.a.a_2<FontStore> fontStoreProvider,
                                      f.a.a_2<AppRouter> settingsProvider,
                                      f.a.a_2<BillingAware> preferencesProvider) {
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

  /**
   * get() returns Object, so callers must cast the result to ImageEditorPresenter themselves.
   */
  @Override
  public Object get() {
    // Each get() call reads every provider again, in createPresenter's parameter order: uri, flag,
    // context, activity, then the rest as declared in the constructor.
    ImageEditorPresenter presenter = ImageEditorModule.createPresenter(
        uriProvider.get(),
        flagProvider.get(),
        contextProvider.get(),
        activityProvider.get(),
        repositoryProvider.get(),
        routerProvider.get(),
        fontStoreProvider.get(),
        settingsProvider.get(),
        preferencesProvider.get());
    a.b.h.a_2.a_3.a(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
