/*
 * Builds a LocationService from an API client, a Context, a PreferenceStore, FeatureFlags and an
 * HttpService, all resolved on each get(), plus SdkService passed still wrapped in its Provider.
 * ServiceModule.provideLocationService does the construction, and a null result becomes a
 * NullPointerException. SdkManagerFactory.get resolves a LocationService, so resolving SdkService
 * while building one could request LocationService again; the Provider avoids that.
 */
package app.di;

import android.content.Context;
import activity.transition.HttpService;
import activity.transition.LocationService;
import activity.transition.SdkService;
import api.BleshApiClient;
import config.FeatureFlags;
import storage.PreferenceStore;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies LocationService.
 */
public final class TrackingServiceFactory implements Provider<LocationService> {
  public final ServiceModule component;

  public final Provider<BleshApiClient> apiClientProvider;

  public final Provider<Context> contextProvider;

  public final Provider<PreferenceStore> preferenceStoreProvider;

  public final Provider<FeatureFlags> featuresProvider;

  public final Provider<HttpService> httpServiceProvider;

  /**
   * Never called in this class; it is forwarded unresolved to the module.
   */
  public final Provider<SdkService> sdkServiceProvider;

  public TrackingServiceFactory(ServiceModule component, Provider<BleshApiClient> apiClientProvider,
      Provider<Context> contextProvider, Provider<PreferenceStore> preferenceStoreProvider,
      Provider<FeatureFlags> featuresProvider, Provider<HttpService> httpServiceProvider,
      Provider<SdkService> sdkServiceProvider) {
    this.component = component;
    this.apiClientProvider = apiClientProvider;
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.featuresProvider = featuresProvider;
    this.httpServiceProvider = httpServiceProvider;
    this.sdkServiceProvider = sdkServiceProvider;
  }

  @Override
  public LocationService get() {
    // Five dependencies are resolved now and one is deferred. Calling sdkServiceProvider.get()
    // here could make SdkService and LocationService request each other.
    return provide(component, apiClientProvider.get(), contextProvider.get(), preferenceStoreProvider.get(), featuresProvider.get(), httpServiceProvider.get(), sdkServiceProvider);
  }

  public static TrackingServiceFactory create(ServiceModule component,
      Provider<BleshApiClient> apiClientProvider, Provider<Context> contextProvider,
      Provider<PreferenceStore> preferenceStoreProvider, Provider<FeatureFlags> featuresProvider,
      Provider<HttpService> httpServiceProvider, Provider<SdkService> sdkServiceProvider) {
    // Stores the providers only; nothing is resolved until get().
    return new TrackingServiceFactory(component, apiClientProvider, contextProvider, preferenceStoreProvider, featuresProvider, httpServiceProvider, sdkServiceProvider);
  }

  public static LocationService provide(ServiceModule component,
      BleshApiClient apiClient, Context context, PreferenceStore preferenceStore, FeatureFlags features,
      HttpService httpService, Provider<SdkService> sdkService) {
    // sdkService stays a Provider all the way into the module method, so whatever the module
    // builds decides when SdkService is obtained.
    return Preconditions.checkNotNullFromProvides(component.provideLocationService(apiClient, context, preferenceStore, features, httpService, sdkService));
  }
}
