package app.di;

import android.content.Context;

import activity.transition.GeofenceService;
import activity.transition.HttpService;
import activity.transition.LocationService;
import activity.transition.SdkService;
import activity.transition.StateDiscoveryService;
import com.google.gson.Gson;
import api.ApiClient;
import config.FeatureFlags;
import storage.PreferenceStore;

/**
 * Supplies GeofenceService with nine dependencies. It resolves eight on each get() and keeps
 * SdkService as a db.a_2, because SdkService takes a built GeofenceService.
 */
public final class GeofenceServiceProvider implements db.a_2<GeofenceService> {
  public final ServiceModule module;

  public final db.a_2<ApiClient> apiClientProvider;

  public final db.a_2<Context> contextProvider;

  /**
   * Gson reaches GeofenceService directly here, as well as indirectly through the HttpService
   * built from it.
   */
  public final db.a_2<Gson> gsonProvider;

  public final db.a_2<PreferenceStore> preferencesProvider;

  public final db.a_2<FeatureFlags> featuresProvider;

  public final db.a_2<HttpService> httpServiceProvider;

  public final db.a_2<StateDiscoveryService> stateDiscoveryServiceProvider;

  public final db.a_2<LocationService> locationServiceProvider;

  /**
   * SdkService must stay unresolved here. Calling get() on it while SdkService is being built
   * would need this GeofenceService first.
   */
  public final db.a_2<SdkService> sdkServiceProvider;

  public GeofenceServiceProvider(ServiceModule module,
      db.a_2<ApiClient> apiClientProvider, db.a_2<Context> contextProvider,
      db.a_2<Gson> gsonProvider, db.a_2<PreferenceStore> preferencesProvider,
      db.a_2<FeatureFlags> featuresProvider, db.a_2<HttpService> httpServiceProvider,
      db.a_2<StateDiscoveryService> stateDiscoveryServiceProvider,
      db.a_2<LocationService> locationServiceProvider,
      db.a_2<SdkService> sdkServiceProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.preferencesProvider = preferencesProvider;
    this.featuresProvider = featuresProvider;
    this.httpServiceProvider = httpServiceProvider;
    this.stateDiscoveryServiceProvider = stateDiscoveryServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.sdkServiceProvider = sdkServiceProvider;
  }

  /**
   * The left-to-right order is ApiClient, Context, Gson, PreferenceStore, FeatureFlags,
   * HttpService, StateDiscoveryService, then LocationService. sdkServiceProvider is passed as-is.
   */
  @Override
  public GeofenceService get() {
    return provide(module, apiClientProvider.get(), contextProvider.get(), gsonProvider.get(), preferencesProvider.get(), featuresProvider.get(), httpServiceProvider.get(), stateDiscoveryServiceProvider.get(), locationServiceProvider.get(), sdkServiceProvider);
  }

  public static GeofenceServiceProvider create(ServiceModule module,
      db.a_2<ApiClient> apiClientProvider, db.a_2<Context> contextProvider,
      db.a_2<Gson> gsonProvider, db.a_2<PreferenceStore> preferencesProvider,
      db.a_2<FeatureFlags> featuresProvider, db.a_2<HttpService> httpServiceProvider,
      db.a_2<StateDiscoveryService> stateDiscoveryServiceProvider,
      db.a_2<LocationService> locationServiceProvider,
      db.a_2<SdkService> sdkServiceProvider) {
    return new GeofenceServiceProvider(module, apiClientProvider, contextProvider, gsonProvider, preferencesProvider, featuresProvider, httpServiceProvider, stateDiscoveryServiceProvider, locationServiceProvider, sdkServiceProvider);
  }

  /**
   * This static form takes resolved values. The module's result passes through t9.c_2.d before
   * return.
   */
  public static GeofenceService provide(ServiceModule instance, ApiClient apiClient,
      Context context, Gson gson, PreferenceStore prefs, FeatureFlags features,
      HttpService httpService, StateDiscoveryService stateDiscoveryService,
      LocationService locationService, db.a_2<SdkService> sdkService) {
    return t9.c_2.d(instance.provideGeofenceService(apiClient, context, gson, prefs, features, httpService, stateDiscoveryService, locationService, sdkService));
  }
}
