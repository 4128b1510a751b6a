/*
 * Produces GeofenceIntentService from ServiceModule's no-argument factory; get() forwards to the
 * static provide, which rejects a null result.
 */
package app.di;

import com.zennenix.sdk.core.services.GeofenceIntentService;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class GeofenceIntentServiceProvider implements Provider<GeofenceIntentService> {
  public final ServiceModule module;

  public GeofenceIntentServiceProvider(ServiceModule module) {
    this.module = module;
  }

  @Override
  public GeofenceIntentService get() {
    return provide(module);
  }

  public static GeofenceIntentServiceProvider create(ServiceModule module) {
    return new GeofenceIntentServiceProvider(module);
  }

  public static GeofenceIntentService provide(ServiceModule instance) {
    // The module creates a new instance on each call, so nothing is cached between get() calls.
    return Preconditions.checkNotNullFromProvides(instance.provideGeofenceIntentService());
  }
}
