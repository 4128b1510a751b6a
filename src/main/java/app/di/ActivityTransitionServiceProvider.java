/*
 * Builds ActivityTransitionService through ServiceModule. A provider object holds the module and
 * one Provider per dependency. get() resolves them and hands the values to the static provide,
 * which calls the module and rejects a null result. Callers obtain the provider with create or the
 * constructor, which do the same thing.
 */
package app.di;

import android.content.Context;

import activity.transition.ActivityTransitionService;
import activity.transition.HttpService;
import activity.transition.LocationService;
import activity.transition.SdkService;
import activity.transition.StateDiscoveryService;
import api.BleshApiClient;
import config.FeatureFlags;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies ActivityTransitionService by resolving its dependencies on each get(). SdkService is
 * kept as a Provider and never resolved here.
 */
public final class ActivityTransitionServiceProvider implements Provider<ActivityTransitionService> {
  public final ServiceModule module;

  public final Provider<BleshApiClient> apiClientProvider;

  public final Provider<Context> contextProvider;

  public final Provider<FeatureFlags> featuresProvider;

  public final Provider<HttpService> httpServiceProvider;

  public final Provider<LocationService> locationServiceProvider;

  public final Provider<StateDiscoveryService> stateDiscoveryServiceProvider;

  /**
   * Stored and forwarded as is; calling get() on it while this service is being built would ask
   * for an SdkService, and ServiceModule.provideSdkService needs a built ActivityTransitionService
   * first.
   */
  public final Provider<SdkService> sdkServiceProvider;

  public ActivityTransitionServiceProvider(ServiceModule module,
      Provider<BleshApiClient> apiClientProvider, Provider<Context> contextProvider,
      Provider<FeatureFlags> featuresProvider, Provider<HttpService> httpServiceProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<StateDiscoveryService> stateDiscoveryServiceProvider,
      Provider<SdkService> sdkServiceProvider) {
    // The constructor stores providers without checking them, so a null provider surfaces only
    // when get() dereferences it.
    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.contextProvider = contextProvider;
    this.featuresProvider = featuresProvider;
    this.httpServiceProvider = httpServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.stateDiscoveryServiceProvider = stateDiscoveryServiceProvider;
    this.sdkServiceProvider = sdkServiceProvider;
  }

  @Override
  public ActivityTransitionService get() {
    // Six providers are resolved left to right on every call, so each get() yields a new service;
    // whether its dependencies are shared between calls depends on the providers passed in. A null
    // value from any of them is caught by the module's parameter checks, not by this class.
    return provide(module, apiClientProvider.get(), contextProvider.get(), featuresProvider.get(), httpServiceProvider.get(), locationServiceProvider.get(), stateDiscoveryServiceProvider.get(), sdkServiceProvider);
  }

  public static ActivityTransitionServiceProvider create(ServiceModule module,
      Provider<BleshApiClient> apiClientProvider, Provider<Context> contextProvider,
      Provider<FeatureFlags> featuresProvider, Provider<HttpService> httpServiceProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<StateDiscoveryService> stateDiscoveryServiceProvider,
      Provider<SdkService> sdkServiceProvider) {
    // Equivalent to the public constructor.
    return new ActivityTransitionServiceProvider(module, apiClientProvider, contextProvider, featuresProvider, httpServiceProvider, locationServiceProvider, stateDiscoveryServiceProvider, sdkServiceProvider);
  }

  /**
   * This static form lets callers that already hold resolved values skip the provider fields. The
   * module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static ActivityTransitionService provide(ServiceModule instance,
      BleshApiClient apiClient, Context context, FeatureFlags features,
      HttpService httpService, LocationService locationService,
      StateDiscoveryService stateDiscoveryService, Provider<SdkService> sdkService) {
    // The module method uses new rather than caching, so each call builds a separate
    // ActivityTransitionService; its parameter order lists locationService before
    // stateDiscoveryService, and this call follows it.
    return Preconditions.checkNotNullFromProvides(instance.provideActivityTransitionService(apiClient, context, features, httpService, locationService, stateDiscoveryService, sdkService));
  }
}
