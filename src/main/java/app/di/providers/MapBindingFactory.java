package app.di.providers;

import app.levelpicker.config.ConfigObserver;
import app.levelpicker.config.flavor.Flavors;
import d.a.b_2;
import f.a.a_2;
import java.util.Map;

public final class MapBindingFactory implements b_2<MultiBindingHolder> {
  public final a_2<Map<Flavors.Flavor, ConfigObserver>> mapProvider;

  public MapBindingFactory(
      a_2<Map<Flavors.Flavor, ConfigObserver>> mapProvider) {
    this.mapProvider = mapProvider;
  }

  @Override
  public MultiBindingHolder get() {
    // A new holder wraps the map fetched on this call; no map reference is kept between calls.
    return new MultiBindingHolder(mapProvider.get());
  }
}
