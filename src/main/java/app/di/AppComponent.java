package app.di;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import activity.transition.ActivityTransitionService;
import activity.transition.BeaconService;
import activity.transition.CampaignService;
import activity.transition.EventService;
import activity.transition.GeofenceService;
import activity.transition.HttpService;
import activity.transition.LocationService;
import activity.transition.SdkService;
import activity.transition.StateDiscoveryService;
import activity.transition.WifiService;
import api.BleshApiClient;
import com.google.gson.Gson;
import com.zennenix.sdk.core.services.ActivityTransitionIntentService;
import com.zennenix.sdk.core.services.GeofenceIntentService;
import com.zennenix.sdk.core.services.LocationIntentService;
import config.FeatureFlags;
import content.viewcollection.CampaignContentService;
import content.viewcollection.ContentInteractionHandler;
import content.viewcollection.NotificationRenderer;
import content.viewcollection.ViewCollectionContentService;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import storage.PreferenceStore;

/**
 * The graph built from AppModule, NetworkModule and ServiceModule. Everything it builds is one
 * instance for the life of the component (DoubleCheck). SdkService is built last, so the services
 * it takes get sdkServiceProvider, a DelegateFactory whose delegate is set once SdkService can be
 * built; sdkService() and their Provider<SdkService> therefore give the same instance.
 */
public final class AppComponent {
  private final AppModule appModule;

  private final ServiceModule serviceModule;

  private final Provider<Gson> gsonProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<SdkService> sdkServiceProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<StateDiscoveryService> stateDiscoveryServiceProvider;

  private final Provider<CampaignService> campaignServiceProvider;

  private final Provider<ViewCollectionContentService> viewCollectionContentServiceProvider;

  private final Provider<ContentInteractionHandler> contentInteractionHandlerProvider;

  private final Provider<GeofenceService> geofenceServiceProvider;

  private final Provider<ActivityTransitionService> activityTransitionServiceProvider;

  private final Provider<EventService> eventServiceProvider;

  AppComponent(AppModule appModule, NetworkModule networkModule, ServiceModule serviceModule) {
    this.appModule = appModule;
    this.serviceModule = serviceModule;
    // The module's Context is the Application itself, a fixed value.
    Provider<Context> contextProvider = InstanceFactory.create(ContextFactory.provideContext(appModule));
    this.gsonProvider = DoubleCheck.provider(Providers.asDaggerProvider(GsonFactory.create(appModule)));
    this.preferenceStoreProvider = DoubleCheck.provider(Providers.asDaggerProvider(PreferenceStoreFactory.create(appModule)));
    Provider<FeatureFlags> featuresProvider = DoubleCheck.provider(Providers.asDaggerProvider(FeaturesProvider.create(serviceModule, preferenceStoreProvider)));
    Provider<HttpService> httpServiceProvider = DoubleCheck.provider(Providers.asDaggerProvider(HttpServiceProvider.create(serviceModule, gsonProvider)));
    Provider<OkHttpClient> okHttpClientProvider = DoubleCheck.provider(Providers.asDaggerProvider(OkHttpClientFactory.create(networkModule)));
    Provider<Retrofit> retrofitProvider = DoubleCheck.provider(Providers.asDaggerProvider(RetrofitFactory.create(networkModule, gsonProvider, okHttpClientProvider)));
    Provider<BleshApiClient> apiClientProvider = DoubleCheck.provider(Providers.asDaggerProvider(ApiClientFactory.create(networkModule, retrofitProvider)));
    this.sdkServiceProvider = new DelegateFactory<>();
    this.locationServiceProvider = DoubleCheck.provider(Providers.asDaggerProvider(TrackingServiceFactory.create(serviceModule, apiClientProvider, contextProvider, preferenceStoreProvider, featuresProvider, httpServiceProvider, sdkServiceProvider)));
    this.stateDiscoveryServiceProvider = DoubleCheck.provider(Providers.asDaggerProvider(EventTrackerFactory.create(serviceModule, contextProvider, preferenceStoreProvider, locationServiceProvider)));
    this.campaignServiceProvider = DoubleCheck.provider(Providers.asDaggerProvider(CampaignServiceProvider.create(serviceModule, apiClientProvider, httpServiceProvider, stateDiscoveryServiceProvider)));
    this.viewCollectionContentServiceProvider = DoubleCheck.provider(Providers.asDaggerProvider(LocationRepositoryFactory.create(serviceModule, apiClientProvider, httpServiceProvider, stateDiscoveryServiceProvider)));
    this.contentInteractionHandlerProvider = DoubleCheck.provider(Providers.asDaggerProvider(ContentInteractionHandlerProvider.create(serviceModule, apiClientProvider, viewCollectionContentServiceProvider)));
    Provider<NotificationRenderer> notificationRendererProvider = DoubleCheck.provider(Providers.asDaggerProvider(RepositoryFactory.create(serviceModule, contextProvider, featuresProvider, campaignServiceProvider, contentInteractionHandlerProvider, viewCollectionContentServiceProvider)));
    Provider<CampaignContentService> campaignContentServiceProvider = DoubleCheck.provider(Providers.asDaggerProvider(CampaignContentServiceProvider.create(serviceModule, contextProvider, campaignServiceProvider, contentInteractionHandlerProvider, notificationRendererProvider)));
    this.geofenceServiceProvider = DoubleCheck.provider(Providers.asDaggerProvider(GeofenceServiceProvider.create(serviceModule, apiClientProvider, contextProvider, gsonProvider, preferenceStoreProvider, featuresProvider, httpServiceProvider, stateDiscoveryServiceProvider, locationServiceProvider, sdkServiceProvider)));
    Provider<WifiService> wifiServiceProvider = DoubleCheck.provider(Providers.asDaggerProvider(ConfigurationFactory.create(serviceModule, apiClientProvider, contextProvider, preferenceStoreProvider, featuresProvider, httpServiceProvider, stateDiscoveryServiceProvider, sdkServiceProvider)));
    Provider<BeaconService> beaconServiceProvider = DoubleCheck.provider(Providers.asDaggerProvider(BeaconServiceProvider.create(serviceModule, apiClientProvider, contextProvider, preferenceStoreProvider, featuresProvider, httpServiceProvider, stateDiscoveryServiceProvider, sdkServiceProvider)));
    this.activityTransitionServiceProvider = DoubleCheck.provider(Providers.asDaggerProvider(ActivityTransitionServiceProvider.create(serviceModule, apiClientProvider, contextProvider, featuresProvider, httpServiceProvider, locationServiceProvider, stateDiscoveryServiceProvider, sdkServiceProvider)));
    DelegateFactory.setDelegate(sdkServiceProvider, DoubleCheck.provider(Providers.asDaggerProvider(SdkManagerFactory.create(serviceModule, apiClientProvider, contextProvider, preferenceStoreProvider, featuresProvider, httpServiceProvider, stateDiscoveryServiceProvider, locationServiceProvider, campaignContentServiceProvider, geofenceServiceProvider, wifiServiceProvider, beaconServiceProvider, activityTransitionServiceProvider))));
    this.eventServiceProvider = DoubleCheck.provider(Providers.asDaggerProvider(InteractionServiceProvider.create(serviceModule, apiClientProvider, httpServiceProvider, stateDiscoveryServiceProvider, sdkServiceProvider)));
  }

  public Gson gson() {
    return gsonProvider.get();
  }

  public PreferenceStore preferenceStore() {
    return preferenceStoreProvider.get();
  }

  public SdkService sdkService() {
    return sdkServiceProvider.get();
  }

  public EventService eventService() {
    return eventServiceProvider.get();
  }

  public LocationService locationService() {
    return locationServiceProvider.get();
  }

  public StateDiscoveryService stateDiscoveryService() {
    return stateDiscoveryServiceProvider.get();
  }

  public CampaignService campaignService() {
    return campaignServiceProvider.get();
  }

  public ViewCollectionContentService viewCollectionContentService() {
    return viewCollectionContentServiceProvider.get();
  }

  public ContentInteractionHandler contentInteractionHandler() {
    return contentInteractionHandlerProvider.get();
  }

  public GeofenceService geofenceService() {
    return geofenceServiceProvider.get();
  }

  public ActivityTransitionService activityTransitionService() {
    return activityTransitionServiceProvider.get();
  }

  /**
   * The five bindings below are not scoped: each call asks the module again.
   */
  public Application application() {
    return ApplicationFactory.provideApplication(appModule);
  }

  public Resources resources() {
    return ResourcesFactory.provideResources(appModule);
  }

  public GeofenceIntentService geofenceIntentService() {
    return GeofenceIntentServiceProvider.provide(serviceModule);
  }

  public ActivityTransitionIntentService activityTransitionIntentService() {
    return ActivityTransitionIntentServiceProvider.provide(serviceModule);
  }

  public LocationIntentService locationIntentService() {
    return LocationIntentServiceFactory.provide(serviceModule);
  }
}
