/*
 * Assembles the SdkService from twelve dependencies: networking and HTTP, storage and feature
 * flags, campaign content, and the state discovery, location, geofence, Wi-Fi, beacon and activity
 * transition services. get() resolves every one of them eagerly, including WifiService and
 * LocationService, and then hands them with the ServiceModule to provideSdkService. The factories
 * for WifiService and LocationService take SdkService only as a Provider and do not call it, so
 * resolving them here does not request SdkService again. A null from the module becomes a
 * NullPointerException.
 */
package app.di;

import android.content.Context;
import activity.transition.ActivityTransitionService;
import activity.transition.BeaconService;
import activity.transition.GeofenceService;
import activity.transition.HttpService;
import activity.transition.LocationService;
import activity.transition.SdkService;
import activity.transition.StateDiscoveryService;
import activity.transition.WifiService;
import content.viewcollection.CampaignContentService;
import api.BleshApiClient;
import config.FeatureFlags;
import storage.PreferenceStore;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies SdkService from twelve dependencies.
 */
public final class SdkManagerFactory implements Provider<SdkService> {
  /**
   * The module whose provideSdkService does the construction.
   */
  public final ServiceModule component;

  public final Provider<BleshApiClient> apiClientProvider;

  public final Provider<Context> contextProvider;

  public final Provider<PreferenceStore> preferenceStoreProvider;

  public final Provider<FeatureFlags> featuresProvider;

  public final Provider<HttpService> httpServiceProvider;

  /**
   * When its provider is backed by the StateDiscoveryService factory, resolving it also resolves a
   * LocationService before locationServiceProvider is reached.
   */
  public final Provider<StateDiscoveryService> stateDiscoveryServiceProvider;

  /**
   * The LocationService factory forwards its Provider<SdkService> without calling it, so resolving
   * this provider does not loop back into SdkService.
   */
  public final Provider<LocationService> locationServiceProvider;

  public final Provider<CampaignContentService> campaignContentServiceProvider;

  public final Provider<GeofenceService> geofenceServiceProvider;

  /**
   * The WifiService factory likewise forwards SdkService unresolved, which is what allows this
   * eager call.
   */
  public final Provider<WifiService> wifiServiceProvider;

  public final Provider<BeaconService> beaconProvider;

  public final Provider<ActivityTransitionService> activityTransitionServiceProvider;

  public SdkManagerFactory(ServiceModule component, Provider<BleshApiClient> apiClientProvider,
      Provider<Context> contextProvider, Provider<PreferenceStore> preferenceStoreProvider,
      Provider<FeatureFlags> featuresProvider, Provider<HttpService> httpServiceProvider,
      Provider<StateDiscoveryService> stateDiscoveryServiceProvider,
      Provider<LocationService> locationServiceProvider, Provider<CampaignContentService> campaignContentServiceProvider,
      Provider<GeofenceService> geofenceServiceProvider, Provider<WifiService> wifiServiceProvider,
      Provider<BeaconService> beaconProvider,
      Provider<ActivityTransitionService> activityTransitionServiceProvider) {
    this.component = component;
    this.apiClientProvider = apiClientProvider;
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.featuresProvider = featuresProvider;
    this.httpServiceProvider = httpServiceProvider;
    this.stateDiscoveryServiceProvider = stateDiscoveryServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.campaignContentServiceProvider = campaignContentServiceProvider;
    this.geofenceServiceProvider = geofenceServiceProvider;
    this.wifiServiceProvider = wifiServiceProvider;
    this.beaconProvider = beaconProvider;
    this.activityTransitionServiceProvider = activityTransitionServiceProvider;
  }

  @Override
  public SdkService get() {
    // The providers are called left to right in argument order, and the first one that throws
    // stops construction before the module runs. Every call resolves all twelve again.
    return provide(component, apiClientProvider.get(), contextProvider.get(), preferenceStoreProvider.get(), featuresProvider.get(), httpServiceProvider.get(), stateDiscoveryServiceProvider.get(), locationServiceProvider.get(), campaignContentServiceProvider.get(), geofenceServiceProvider.get(), wifiServiceProvider.get(), beaconProvider.get(), activityTransitionServiceProvider.get());
  }

  public static SdkManagerFactory create(ServiceModule component,
      Provider<BleshApiClient> apiClientProvider, Provider<Context> contextProvider,
      Provider<PreferenceStore> preferenceStoreProvider, Provider<FeatureFlags> featuresProvider,
      Provider<HttpService> httpServiceProvider, Provider<StateDiscoveryService> stateDiscoveryServiceProvider,
      Provider<LocationService> locationServiceProvider, Provider<CampaignContentService> campaignContentServiceProvider,
      Provider<GeofenceService> geofenceServiceProvider, Provider<WifiService> wifiServiceProvider,
      Provider<BeaconService> beaconProvider,
      Provider<ActivityTransitionService> activityTransitionServiceProvider) {
    // Stores the twelve providers without calling any of them.
    return new SdkManagerFactory(component, apiClientProvider, contextProvider, preferenceStoreProvider, featuresProvider, httpServiceProvider, stateDiscoveryServiceProvider, locationServiceProvider, campaignContentServiceProvider, geofenceServiceProvider, wifiServiceProvider, beaconProvider, activityTransitionServiceProvider);
  }

  public static SdkService provide(ServiceModule component, BleshApiClient apiClient,
      Context context, PreferenceStore preferenceStore, FeatureFlags features, HttpService httpService,
      StateDiscoveryService stateDiscoveryService, LocationService locationService, CampaignContentService campaignContentService,
      GeofenceService geofenceService, WifiService wifiService, BeaconService beaconService,
      ActivityTransitionService activityTransitionService) {
    // The twelve arguments are passed by position. Adding or reordering a dependency means
    // changing the fields, the constructor, create, provide and this call together.
    return Preconditions.checkNotNullFromProvides(component.provideSdkService(apiClient, context, preferenceStore, features, httpService, stateDiscoveryService, locationService, campaignContentService, geofenceService, wifiService, beaconService, activityTransitionService));
  }
}
