package app.di;

import android.content.Context;
import activity.transition.HttpService;
import activity.transition.LocationService;
import activity.transition.SdkService;
import api.BleshApiClient;
import features.FeatureFlags;
import preferences.PreferenceStore;

/**
 * Supplies LocationService. Field names such as idProvider or sessionProvider do not describe
 * their types; the types decide what each holds.
 */
public final class TrackingServiceFactory implements db.a_2<LocationService> {
  public final AppComponent component;

  public final db.a_2<BleshApiClient> idProvider;

  public final db.a_2<Context> contextProvider;

  public final db.a_2<PreferenceStore> preferenceStoreProvider;

  public final db.a_2<FeatureFlags> sessionProvider;

  public final db.a_2<HttpService> deviceInfoProvider;

  public final db.a_2<SdkService> schedulerProvider;

  public TrackingServiceFactory(AppComponent component, db.a_2<BleshApiClient> idProvider,
      db.a_2<Context> contextProvider, db.a_2<PreferenceStore> preferenceStoreProvider,
      db.a_2<FeatureFlags> sessionProvider, db.a_2<HttpService> deviceInfoProvider,
      db.a_2<SdkService> schedulerProvider) {
    this.component = component;
    this.idProvider = idProvider;
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.sessionProvider = sessionProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public LocationService get() {
    // The SdkService provider is passed without get(). SdkManagerFactory.get resolves a
    // LocationService, so resolving SdkService while building LocationService would loop.
    return provideTrackingService(component, idProvider.get(), contextProvider.get(), preferenceStoreProvider.get(), sessionProvider.get(), deviceInfoProvider.get(), schedulerProvider);
  }

  public static TrackingServiceFactory create(AppComponent component,
      db.a_2<BleshApiClient> idProvider, db.a_2<Context> contextProvider,
      db.a_2<PreferenceStore> preferenceStoreProvider, db.a_2<FeatureFlags> sessionProvider,
      db.a_2<HttpService> deviceInfoProvider, db.a_2<SdkService> schedulerProvider) {
    return new TrackingServiceFactory(component, idProvider, contextProvider, preferenceStoreProvider, sessionProvider, deviceInfoProvider, schedulerProvider);
  }

  public static LocationService provideTrackingService(AppComponent component,
      BleshApiClient id, Context context, PreferenceStore preferenceStore, FeatureFlags session,
      HttpService deviceInfo, db.a_2<SdkService> scheduler) {
    return t9.c_2.d(component.provideLocationService(id, context, preferenceStore, session, deviceInfo, scheduler));
  }
}
