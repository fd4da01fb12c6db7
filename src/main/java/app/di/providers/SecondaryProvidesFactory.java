/*
 * Supplies a ConfigObserver from the module's provideFallbackConfigObserver, calling the module
 * again on every get and raising a NullPointerException with the message below if it returns null.
 */
package app.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.levelpicker.config.ConfigObserver;

public final class SecondaryProvidesFactory implements Factory<ConfigObserver> {
  public final ProvidersModule module;

  public SecondaryProvidesFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public ConfigObserver get() {
    ConfigObserver observer = module.provideFallbackConfigObserver();
    Preconditions.checkNotNull(observer, "Cannot return null from a non-@Nullable @Provides method");
    return observer;
  }
}
