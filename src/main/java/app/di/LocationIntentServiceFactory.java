package app.di;

import com.zennenix.sdk.core.services.LocationIntentService;

public final class LocationIntentServiceFactory implements db.a_2<LocationIntentService> {
  public final AppComponent component;

  public LocationIntentServiceFactory(AppComponent component) {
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
  public static LocationIntentServiceFactory provideLocationIntentService(AppComponent component) {
    return new LocationIntentServiceFactory(component);
  }

  public static LocationIntentService create(AppComponent component) {
    return t9.c_2.d(component.provideLocationIntentService());
  }
}
