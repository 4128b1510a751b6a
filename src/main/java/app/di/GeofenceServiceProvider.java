/*
 * Builds GeofenceService through ServiceModule. The provider keeps the module and a Provider per
 * dependency; get() resolves them and calls the static provide, which forwards to
 * ServiceModule.provideGeofenceService and rejects a null result. Create and the constructor are
 * interchangeable ways to obtain the provider.
 */
package app.di;

import android.content.Context;

import activity.transition.GeofenceService;
import activity.transition.HttpService;
import activity.transition.LocationService;
import activity.transition.SdkService;
import activity.transition.StateDiscoveryService;
import com.google.gson.Gson;
import api.BleshApiClient;
import config.FeatureFlags;
import storage.PreferenceStore;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies GeofenceService with nine dependencies. It resolves eight on each get() and keeps
 * SdkService as a Provider, because SdkService takes a built GeofenceService.
 */
public final class GeofenceServiceProvider implements Provider<GeofenceService> {
  public final ServiceModule module;

  public final Provider<BleshApiClient> apiClientProvider;

  public final Provider<Context> contextProvider;

  /**
   * Gson reaches GeofenceService directly, in addition to being the input HttpService is built
   * from.
   */
  public final Provider<Gson> gsonProvider;

  public final Provider<PreferenceStore> preferencesProvider;

  public final Provider<FeatureFlags> featuresProvider;

  public final Provider<HttpService> httpServiceProvider;

  public final Provider<StateDiscoveryService> stateDiscoveryServiceProvider;

  /**
   * LocationService is resolved here even though StateDiscoveryService is also built from one;
   * whether both refer to the same instance depends on how the supplied providers are scoped.
   */
  public final Provider<LocationService> locationServiceProvider;

  public final Provider<SdkService> sdkServiceProvider;

  public GeofenceServiceProvider(ServiceModule module,
      Provider<BleshApiClient> apiClientProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<PreferenceStore> preferencesProvider,
      Provider<FeatureFlags> featuresProvider, Provider<HttpService> httpServiceProvider,
      Provider<StateDiscoveryService> stateDiscoveryServiceProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<SdkService> sdkServiceProvider) {
    // No provider is checked here; a null one fails on the first get(), except a null
    // sdkServiceProvider, which the module rejects in its parameter check.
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

  @Override
  public GeofenceService get() {
    // Eight providers are resolved left to right on every call, so stateDiscoveryServiceProvider
    // runs before locationServiceProvider. A new GeofenceService comes back each time, and
    // sdkServiceProvider is passed on without being called.
    return provide(module, apiClientProvider.get(), contextProvider.get(), gsonProvider.get(), preferencesProvider.get(), featuresProvider.get(), httpServiceProvider.get(), stateDiscoveryServiceProvider.get(), locationServiceProvider.get(), sdkServiceProvider);
  }

  public static GeofenceServiceProvider create(ServiceModule module,
      Provider<BleshApiClient> apiClientProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<PreferenceStore> preferencesProvider,
      Provider<FeatureFlags> featuresProvider, Provider<HttpService> httpServiceProvider,
      Provider<StateDiscoveryService> stateDiscoveryServiceProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<SdkService> sdkServiceProvider) {
    // Equivalent to the constructor.
    return new GeofenceServiceProvider(module, apiClientProvider, contextProvider, gsonProvider, preferencesProvider, featuresProvider, httpServiceProvider, stateDiscoveryServiceProvider, locationServiceProvider, sdkServiceProvider);
  }

  /**
   * This static form takes resolved values. The module's result passes through Preconditions.checkNotNullFromProvides before
   * return.
   */
  public static GeofenceService provide(ServiceModule instance, BleshApiClient apiClient,
      Context context, Gson gson, PreferenceStore prefs, FeatureFlags features,
      HttpService httpService, StateDiscoveryService stateDiscoveryService,
      LocationService locationService, Provider<SdkService> sdkService) {
    // The module null-checks all nine arguments, in parameter order, before building the service.
    return Preconditions.checkNotNullFromProvides(instance.provideGeofenceService(apiClient, context, gson, prefs, features, httpService, stateDiscoveryService, locationService, sdkService));
  }
}
