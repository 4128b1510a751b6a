/*
 * Builds a StateDiscoveryService by resolving the Context, PreferenceStore and LocationService
 * providers on every get(). It passes them, in that order, to
 * ServiceModule.provideStateDiscoveryService, and a null from the module becomes a
 * NullPointerException.
 */
package app.di;

import android.content.Context;
import activity.transition.LocationService;
import activity.transition.StateDiscoveryService;
import storage.PreferenceStore;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies StateDiscoveryService. The class name does not match its type, so go by the declared
 * type.
 */
public final class EventTrackerFactory implements Provider<StateDiscoveryService> {
  public final ServiceModule component;

  public final Provider<Context> contextProvider;

  public final Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * Resolved eagerly in get(), unlike the SdkService providers in the WifiService and
   * LocationService factories, so a LocationService is obtained before each StateDiscoveryService
   * is built.
   */
  public final Provider<LocationService> locationServiceProvider;

  public EventTrackerFactory(ServiceModule component, Provider<Context> contextProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<LocationService> locationServiceProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.locationServiceProvider = locationServiceProvider;
  }

  @Override
  public StateDiscoveryService get() {
    // All three providers are called again on each get(), so a new LocationService may be
    // requested per call unless its provider caches.
    return provide(component, contextProvider.get(), preferenceStoreProvider.get(), locationServiceProvider.get());
  }

  public static EventTrackerFactory create(ServiceModule component,
      Provider<Context> contextProvider, Provider<PreferenceStore> preferenceStoreProvider,
      Provider<LocationService> locationServiceProvider) {
    // Only stores the providers; none of them is called until get().
    return new EventTrackerFactory(component, contextProvider, preferenceStoreProvider, locationServiceProvider);
  }

  public static StateDiscoveryService provide(ServiceModule component,
      Context context, PreferenceStore preferenceStore, LocationService locationService) {
    // The argument order must match provideStateDiscoveryService: context, then preference store,
    // then location service.
    return Preconditions.checkNotNullFromProvides(component.provideStateDiscoveryService(context, preferenceStore, locationService));
  }
}
