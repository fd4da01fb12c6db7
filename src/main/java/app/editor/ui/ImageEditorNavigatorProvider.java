package app.editor.ui;

import a.b.k.a.P;

import com.brivirel.elrilin.ui.editor.ImageEditorActivity;

/**
 * Supplies the P value for the editor from the editor activity alone.
 */
public final class ImageEditorNavigatorProvider implements d.a.b_2 {
  public final f.a.a_2<ImageEditorActivity> activityProvider;

  public ImageEditorNavigatorProvider(f.a.a_2<ImageEditorActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Object get() {
    // The activity is read again on every get(), so the result follows whatever activity the
    // provider yields at that moment.
    P loaderManager = ImageEditorModule.provideLoaderManager(activityProvider.get());
    a.b.h.a_2.a_3.a(loaderManager, "Cannot return null from a non-@Nullable @Provides method");
    return loaderManager;
  }
}
