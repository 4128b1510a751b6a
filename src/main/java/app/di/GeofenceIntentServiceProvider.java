package app.di;

import com.zennenix.sdk.core.services.GeofenceIntentService;

/**
 * Supplies GeofenceIntentService, which needs nothing from the graph.
 */
public final class GeofenceIntentServiceProvider implements db.a_2<GeofenceIntentService> {
  public final ServiceModule module;

  public GeofenceIntentServiceProvider(ServiceModule module) {
    this.module = module;
  }

  /**
   * Every get() asks the module again; no instance is kept here.
   */
  @Override
  public GeofenceIntentService get() {
    return provide(module);
  }

  public static GeofenceIntentServiceProvider create(ServiceModule module) {
    return new GeofenceIntentServiceProvider(module);
  }

  public static GeofenceIntentService provide(ServiceModule instance) {
    return t9.c_2.d(instance.provideGeofenceIntentService());
  }
}
