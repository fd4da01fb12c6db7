/*
 * Supplies a LoaderManager for the image editor: each get() takes the ImageEditorActivity from
 * activityProvider, passes it to ImageEditorFactoryKtKt.provideLoaderManager, and returns the
 * result only if it is non-null.
 */
package app.editor.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.support.v4.app.LoaderManager;

import com.brivirel.elrilin.ui.editor.ImageEditorActivity;

public final class ImageEditorNavigatorProvider implements Factory {
  public final Provider<ImageEditorActivity> activityProvider;

  public ImageEditorNavigatorProvider(Provider<ImageEditorActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Object get() {
    LoaderManager loaderManager = ImageEditorFactoryKtKt.provideLoaderManager(activityProvider.get());
    Preconditions.checkNotNull(loaderManager, "Cannot return null from a non-@Nullable @Provides method");
    return loaderManager;
  }
}
