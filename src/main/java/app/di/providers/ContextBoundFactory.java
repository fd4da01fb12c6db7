package app.di.providers;

import android.content.Context;
import app.levelpicker.config.ConfigObserver;
import d.a.b_2;
import f.a.a_2;

/**
 * Builds a ConfigObserver from the module, passing a Context taken from contextProvider.
 */
public final class ContextBoundFactory implements b_2<ConfigObserver> {
  public final ProvidersModule module;

  public final a_2<Context> contextProvider;

  public ContextBoundFactory(ProvidersModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConfigObserver get() {
    // The Context is fetched on every call, not at construction, and nothing is cached here.
    ConfigObserver observer = module.provideConfigObserver(contextProvider.get());
    // The message states the rule: this @Provides method may not return null.
    a.b.h.a_2.a_3.a(observer, "Cannot return null from a non-@Nullable @Provides method");
    return observer;
  }
}
