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
 * Supplies SdkService from twelve dependencies. Most field names do not match their types
 * (storageProvider is LocationService, eventProvider is WifiService, notificationProvider is
 * ActivityTransitionService), so rely on the types.
 */
public final class SdkManagerFactory implements Provider<SdkService> {
  public final ServiceModule component;

  public final Provider<BleshApiClient> apiClientProvider;

  public final Provider<Context> contextProvider;

  public final Provider<PreferenceStore> preferenceStoreProvider;

  public final Provider<FeatureFlags> sessionProvider;

  public final Provider<HttpService> deviceInfoProvider;

  public final Provider<StateDiscoveryService> configurationProvider;

  public final Provider<LocationService> storageProvider;

  public final Provider<CampaignContentService> analyticsProvider;

  public final Provider<GeofenceService> locationProvider;

  public final Provider<WifiService> eventProvider;

  public final Provider<BeaconService> beaconProvider;

  public final Provider<ActivityTransitionService> notificationProvider;

  /**
   * Every dependency type here is distinct, so a mis-ordered argument fails to compile rather than
   * wiring the wrong service.
   */
  public SdkManagerFactory(ServiceModule component, Provider<BleshApiClient> apiClientProvider,
      Provider<Context> contextProvider, Provider<PreferenceStore> preferenceStoreProvider,
      Provider<FeatureFlags> sessionProvider, Provider<HttpService> deviceInfoProvider,
      Provider<StateDiscoveryService> configurationProvider,
      Provider<LocationService> storageProvider, Provider<CampaignContentService> analyticsProvider,
      Provider<GeofenceService> locationProvider, Provider<WifiService> eventProvider,
      Provider<BeaconService> beaconProvider,
      Provider<ActivityTransitionService> notificationProvider) {
    this.component = component;
    this.apiClientProvider = apiClientProvider;
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.sessionProvider = sessionProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.configurationProvider = configurationProvider;
    this.storageProvider = storageProvider;
    this.analyticsProvider = analyticsProvider;
    this.locationProvider = locationProvider;
    this.eventProvider = eventProvider;
    this.beaconProvider = beaconProvider;
    this.notificationProvider = notificationProvider;
  }

  @Override
  public SdkService get() {
    // Every provider is resolved eagerly. LocationService and WifiService get an unresolved
    // SdkService provider from their factories, which keeps this call from recursing into itself.
    return provideSdkManager(component, apiClientProvider.get(), contextProvider.get(), preferenceStoreProvider.get(), sessionProvider.get(), deviceInfoProvider.get(), configurationProvider.get(), storageProvider.get(), analyticsProvider.get(), locationProvider.get(), eventProvider.get(), beaconProvider.get(), notificationProvider.get());
  }

  public static SdkManagerFactory create(ServiceModule component,
      Provider<BleshApiClient> apiClientProvider, Provider<Context> contextProvider,
      Provider<PreferenceStore> preferenceStoreProvider, Provider<FeatureFlags> sessionProvider,
      Provider<HttpService> deviceInfoProvider, Provider<StateDiscoveryService> configurationProvider,
      Provider<LocationService> storageProvider, Provider<CampaignContentService> analyticsProvider,
      Provider<GeofenceService> locationProvider, Provider<WifiService> eventProvider,
      Provider<BeaconService> beaconProvider,
      Provider<ActivityTransitionService> notificationProvider) {
    return new SdkManagerFactory(component, apiClientProvider, contextProvider, preferenceStoreProvider, sessionProvider, deviceInfoProvider, configurationProvider, storageProvider, analyticsProvider, locationProvider, eventProvider, beaconProvider, notificationProvider);
  }

  public static SdkService provideSdkManager(ServiceModule component, BleshApiClient apiClient,
      Context context, PreferenceStore preferenceStore, FeatureFlags session, HttpService deviceInfo,
      StateDiscoveryService configuration, LocationService storage, CampaignContentService analytics,
      GeofenceService location, WifiService event, BeaconService beacon,
      ActivityTransitionService notification) {
    // The twelve arguments go to the component in the same order as the parameters; keep create,
    // the constructor and this method aligned.
    return Preconditions.checkNotNullFromProvides(component.provideSdkService(apiClient, context, preferenceStore, session, deviceInfo, configuration, storage, analytics, location, event, beacon, notification));
  }
}
