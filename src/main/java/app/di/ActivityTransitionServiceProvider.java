package app.di;

import android.content.Context;

import activity.transition.ActivityTransitionService;
import activity.transition.HttpService;
import activity.transition.LocationService;
import activity.transition.SdkService;
import activity.transition.StateDiscoveryService;
import api.ApiClient;
import config.FeatureFlags;

/**
 * Supplies ActivityTransitionService by resolving its dependencies on each get(). SdkService is
 * kept as a db.a_2 and never resolved here.
 */
public final class ActivityTransitionServiceProvider implements db.a_2<ActivityTransitionService> {
  public final ServiceModule module;

  public final db.a_2<ApiClient> apiClientProvider;

  public final db.a_2<Context> contextProvider;

  public final db.a_2<FeatureFlags> featuresProvider;

  public final db.a_2<HttpService> httpServiceProvider;

  public final db.a_2<LocationService> locationServiceProvider;

  public final db.a_2<StateDiscoveryService> stateDiscoveryServiceProvider;

  /**
   * SdkService is kept unresolved because SdkService itself needs a built
   * ActivityTransitionService. Calling get() on this inside get() below would require the
   * SdkService that is still being built.
   */
  public final db.a_2<SdkService> sdkServiceProvider;

  public ActivityTransitionServiceProvider(ServiceModule module,
      db.a_2<ApiClient> apiClientProvider, db.a_2<Context> contextProvider,
      db.a_2<FeatureFlags> featuresProvider, db.a_2<HttpService> httpServiceProvider,
      db.a_2<LocationService> locationServiceProvider,
      db.a_2<StateDiscoveryService> stateDiscoveryServiceProvider,
      db.a_2<SdkService> sdkServiceProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.contextProvider = contextProvider;
    this.featuresProvider = featuresProvider;
    this.httpServiceProvider = httpServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.stateDiscoveryServiceProvider = stateDiscoveryServiceProvider;
    this.sdkServiceProvider = sdkServiceProvider;
  }

  /**
   * Java evaluates arguments left to right, so the dependencies resolve in the order written.
   * sdkServiceProvider is passed as-is, without get().
   */
  @Override
  public ActivityTransitionService get() {
    return provide(module, apiClientProvider.get(), contextProvider.get(), featuresProvider.get(), httpServiceProvider.get(), locationServiceProvider.get(), stateDiscoveryServiceProvider.get(), sdkServiceProvider);
  }

  public static ActivityTransitionServiceProvider create(ServiceModule module,
      db.a_2<ApiClient> apiClientProvider, db.a_2<Context> contextProvider,
      db.a_2<FeatureFlags> featuresProvider, db.a_2<HttpService> httpServiceProvider,
      db.a_2<LocationService> locationServiceProvider,
      db.a_2<StateDiscoveryService> stateDiscoveryServiceProvider,
      db.a_2<SdkService> sdkServiceProvider) {
    return new ActivityTransitionServiceProvider(module, apiClientProvider, contextProvider, featuresProvider, httpServiceProvider, locationServiceProvider, stateDiscoveryServiceProvider, sdkServiceProvider);
  }

  /**
   * This static form lets callers that already hold resolved values skip the provider fields. The
   * module's result passes through t9.c_2.d before it is returned.
   */
  public static ActivityTransitionService provide(ServiceModule instance,
      ApiClient apiClient, Context context, FeatureFlags features,
      HttpService httpService, LocationService locationService,
      StateDiscoveryService stateDiscoveryService, db.a_2<SdkService> sdkService) {
    return t9.c_2.d(instance.provideActivityTransitionService(apiClient, context, features, httpService, locationService, stateDiscoveryService, sdkService));
  }
}
