/*
 * Creates a new ImagePickerNavigator around the AppCompatActivity from repositoryProvider on every
 * get(). A constructor cannot yield null, so no null check is made.
 */
package app.imagepicker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImagePickerHelperProvider implements Factory {
  public final Provider<android.support.v7.app.AppCompatActivity> repositoryProvider;

  public ImagePickerHelperProvider(Provider<android.support.v7.app.AppCompatActivity> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object get() {
    return new ImagePickerNavigator(repositoryProvider.get());
  }
}
