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
 * Supplies LocationService. Field names such as idProvider or sessionProvider do not describe
 * their types; the types decide what each holds.
 */
public final class TrackingServiceFactory implements Provider<LocationService> {
  public final ServiceModule component;

  public final Provider<BleshApiClient> idProvider;

  public final Provider<Context> contextProvider;

  public final Provider<PreferenceStore> preferenceStoreProvider;

  public final Provider<FeatureFlags> sessionProvider;

  public final Provider<HttpService> deviceInfoProvider;

  public final Provider<SdkService> schedulerProvider;

  public TrackingServiceFactory(ServiceModule component, Provider<BleshApiClient> idProvider,
      Provider<Context> contextProvider, Provider<PreferenceStore> preferenceStoreProvider,
      Provider<FeatureFlags> sessionProvider, Provider<HttpService> deviceInfoProvider,
      Provider<SdkService> schedulerProvider) {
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

  public static TrackingServiceFactory create(ServiceModule component,
      Provider<BleshApiClient> idProvider, Provider<Context> contextProvider,
      Provider<PreferenceStore> preferenceStoreProvider, Provider<FeatureFlags> sessionProvider,
      Provider<HttpService> deviceInfoProvider, Provider<SdkService> schedulerProvider) {
    return new TrackingServiceFactory(component, idProvider, contextProvider, preferenceStoreProvider, sessionProvider, deviceInfoProvider, schedulerProvider);
  }

  public static LocationService provideTrackingService(ServiceModule component,
      BleshApiClient id, Context context, PreferenceStore preferenceStore, FeatureFlags session,
      HttpService deviceInfo, Provider<SdkService> scheduler) {
    return Preconditions.checkNotNullFromProvides(component.provideLocationService(id, context, preferenceStore, session, deviceInfo, scheduler));
  }
}
