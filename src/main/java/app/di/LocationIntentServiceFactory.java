/*
 * Supplies a LocationIntentService from ServiceModule.provideLocationIntentService. That method
 * takes no arguments, so the factory depends only on the module and simply rejects a null result.
 */
package app.di;

import com.zennenix.sdk.core.services.LocationIntentService;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class LocationIntentServiceFactory implements Provider<LocationIntentService> {
  public final ServiceModule component;

  public LocationIntentServiceFactory(ServiceModule component) {
    this.component = component;
  }

  @Override
  public LocationIntentService get() {
    // There are no providers to resolve; each get() asks the module again.
    return provide(component);
  }

  public static LocationIntentServiceFactory create(ServiceModule component) {
    return new LocationIntentServiceFactory(component);
  }

  public static LocationIntentService provide(ServiceModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideLocationIntentService());
  }
}
