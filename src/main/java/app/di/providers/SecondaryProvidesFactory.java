package app.di.providers;

import app.levelpicker.config.ConfigObserver;
import d.a.b_2;

public final class SecondaryProvidesFactory implements b_2<ConfigObserver> {
  public final ProvidersModule module;

  public SecondaryProvidesFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public ConfigObserver get() {
    // Fallback variant; like the default factory it takes no inputs and caches nothing.
    ConfigObserver observer = module.provideFallbackConfigObserver();
    // Same non-null rule applies here.
    a.b.h.a_2.a_3.a(observer, "Cannot return null from a non-@Nullable @Provides method");
    return observer;
  }
}
