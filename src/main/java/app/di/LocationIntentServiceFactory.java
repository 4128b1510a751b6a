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
    return create(component);
  }

  /**
   * Naming is swapped compared with the other factories: this returns a factory, while create
   * returns the service itself.
   */
  public static LocationIntentServiceFactory provideLocationIntentService(ServiceModule component) {
    return new LocationIntentServiceFactory(component);
  }

  public static LocationIntentService create(ServiceModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideLocationIntentService());
  }
}
