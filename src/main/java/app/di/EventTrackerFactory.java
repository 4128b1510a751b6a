package app.di;

import android.content.Context;
import activity.transition.LocationService;
import activity.transition.StateDiscoveryService;
import storage.PreferenceStore;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies StateDiscoveryService. The class name and configurationProvider do not match their
 * types, so go by the declared types.
 */
public final class EventTrackerFactory implements Provider<StateDiscoveryService> {
  public final ServiceModule component;

  public final Provider<Context> contextProvider;

  public final Provider<PreferenceStore> preferenceStoreProvider;

  public final Provider<LocationService> configurationProvider;

  public EventTrackerFactory(ServiceModule component, Provider<Context> contextProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<LocationService> configurationProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public StateDiscoveryService get() {
    // Every call resolves all three providers anew; this factory keeps no instance between calls.
    return provideEventTracker(component, contextProvider.get(), preferenceStoreProvider.get(), configurationProvider.get());
  }

  public static EventTrackerFactory create(ServiceModule component,
      Provider<Context> contextProvider, Provider<PreferenceStore> preferenceStoreProvider,
      Provider<LocationService> configurationProvider) {
    return new EventTrackerFactory(component, contextProvider, preferenceStoreProvider, configurationProvider);
  }

  public static StateDiscoveryService provideEventTracker(ServiceModule component,
      Context context, PreferenceStore preferenceStore, LocationService configuration) {
    // Argument order must match the component method: context, preference store, then location
    // service.
    return Preconditions.checkNotNullFromProvides(component.provideStateDiscoveryService(context, preferenceStore, configuration));
  }
}
