package app.di;

import android.content.Context;
import activity.transition.LocationService;
import activity.transition.StateDiscoveryService;
import preferences.PreferenceStore;

/**
 * Supplies StateDiscoveryService. The class name and configurationProvider do not match their
 * types, so go by the declared types.
 */
public final class EventTrackerFactory implements db.a_2<StateDiscoveryService> {
  public final AppComponent component;

  public final db.a_2<Context> contextProvider;

  public final db.a_2<PreferenceStore> preferenceStoreProvider;

  public final db.a_2<LocationService> configurationProvider;

  public EventTrackerFactory(AppComponent component, db.a_2<Context> contextProvider,
      db.a_2<PreferenceStore> preferenceStoreProvider,
      db.a_2<LocationService> configurationProvider) {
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

  public static EventTrackerFactory create(AppComponent component,
      db.a_2<Context> contextProvider, db.a_2<PreferenceStore> preferenceStoreProvider,
      db.a_2<LocationService> configurationProvider) {
    return new EventTrackerFactory(component, contextProvider, preferenceStoreProvider, configurationProvider);
  }

  public static StateDiscoveryService provideEventTracker(AppComponent component,
      Context context, PreferenceStore preferenceStore, LocationService configuration) {
    // Argument order must match the component method: context, preference store, then location
    // service.
    return t9.c_2.d(component.provideStateDiscoveryService(context, preferenceStore, configuration));
  }
}
