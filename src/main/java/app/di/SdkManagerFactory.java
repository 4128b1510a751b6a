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
import features.FeatureFlags;
import preferences.PreferenceStore;

/**
 * Supplies SdkService from twelve dependencies. Most field names do not match their types
 * (storageProvider is LocationService, eventProvider is WifiService, notificationProvider is
 * ActivityTransitionService), so rely on the types.
 */
public final class SdkManagerFactory implements db.a_2<SdkService> {
  public final AppComponent component;

  public final db.a_2<BleshApiClient> apiClientProvider;

  public final db.a_2<Context> contextProvider;

  public final db.a_2<PreferenceStore> preferenceStoreProvider;

  public final db.a_2<FeatureFlags> sessionProvider;

  public final db.a_2<HttpService> deviceInfoProvider;

  public final db.a_2<StateDiscoveryService> configurationProvider;

  public final db.a_2<LocationService> storageProvider;

  public final db.a_2<CampaignContentService> analyticsProvider;

  public final db.a_2<GeofenceService> locationProvider;

  public final db.a_2<WifiService> eventProvider;

  public final db.a_2<BeaconService> beaconProvider;

  public final db.a_2<ActivityTransitionService> notificationProvider;

  /**
   * Every dependency type here is distinct, so a mis-ordered argument fails to compile rather than
   * wiring the wrong service.
   */
  public SdkManagerFactory(AppComponent component, db.a_2<BleshApiClient> apiClientProvider,
      db.a_2<Context> contextProvider, db.a_2<PreferenceStore> preferenceStoreProvider,
      db.a_2<FeatureFlags> sessionProvider, db.a_2<HttpService> deviceInfoProvider,
      db.a_2<StateDiscoveryService> configurationProvider,
      db.a_2<LocationService> storageProvider, db.a_2<CampaignContentService> analyticsProvider,
      db.a_2<GeofenceService> locationProvider, db.a_2<WifiService> eventProvider,
      db.a_2<BeaconService> beaconProvider,
      db.a_2<ActivityTransitionService> notificationProvider) {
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

  public static SdkManagerFactory create(AppComponent component,
      db.a_2<BleshApiClient> apiClientProvider, db.a_2<Context> contextProvider,
      db.a_2<PreferenceStore> preferenceStoreProvider, db.a_2<FeatureFlags> sessionProvider,
      db.a_2<HttpService> deviceInfoProvider, db.a_2<StateDiscoveryService> configurationProvider,
      db.a_2<LocationService> storageProvider, db.a_2<CampaignContentService> analyticsProvider,
      db.a_2<GeofenceService> locationProvider, db.a_2<WifiService> eventProvider,
      db.a_2<BeaconService> beaconProvider,
      db.a_2<ActivityTransitionService> notificationProvider) {
    return new SdkManagerFactory(component, apiClientProvider, contextProvider, preferenceStoreProvider, sessionProvider, deviceInfoProvider, configurationProvider, storageProvider, analyticsProvider, locationProvider, eventProvider, beaconProvider, notificationProvider);
  }

  public static SdkService provideSdkManager(AppComponent component, BleshApiClient apiClient,
      Context context, PreferenceStore preferenceStore, FeatureFlags session, HttpService deviceInfo,
      StateDiscoveryService configuration, LocationService storage, CampaignContentService analytics,
      GeofenceService location, WifiService event, BeaconService beacon,
      ActivityTransitionService notification) {
    // The twelve arguments go to the component in the same order as the parameters; keep create,
    // the constructor and this method aligned.
    return t9.c_2.d(component.provideSdkService(apiClient, context, preferenceStore, session, deviceInfo, configuration, storage, analytics, location, event, beacon, notification));
  }
}
