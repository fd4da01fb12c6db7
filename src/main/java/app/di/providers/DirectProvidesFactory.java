/*
 * Supplies a ConfigObserver from the module's no-argument provideDefaultConfigObserver, calling it
 * again on each get and throwing a NullPointerException instead of ever returning null.
 */
package app.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.levelpicker.config.ConfigObserver;

public final class DirectProvidesFactory implements Factory<ConfigObserver> {
  public final ProvidersModule module;

  public DirectProvidesFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public ConfigObserver get() {
    ConfigObserver observer = module.provideDefaultConfigObserver();
    Preconditions.checkNotNull(observer, "Cannot return null from a non-@Nullable @Provides method");
    return observer;
  }
}
