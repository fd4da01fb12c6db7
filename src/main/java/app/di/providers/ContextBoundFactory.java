/*
 * Supplies a ConfigObserver by passing the Context from contextProvider to the module's
 * provideConfigObserver. The module is called again on every get, with no caching in this class.
 */
package app.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;
import app.levelpicker.config.ConfigObserver;

public final class ContextBoundFactory implements Factory<ConfigObserver> {
  public final ProvidersModule module;

  public final Provider<Context> contextProvider;

  public ContextBoundFactory(ProvidersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConfigObserver get() {
    ConfigObserver observer = module.provideConfigObserver(contextProvider.get());
    // checkNotNull throws a NullPointerException with this message if the module returned null, so
    // callers never receive null.
    Preconditions.checkNotNull(observer, "Cannot return null from a non-@Nullable @Provides method");
    return observer;
  }
}
