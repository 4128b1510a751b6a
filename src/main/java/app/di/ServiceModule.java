/*
 * Factory methods for the SDK's services, each null-checking its arguments with
 * Intrinsics.checkNotNullParameter and returning a new instance; the provider classes call these
 * and add the null-result check. Together they fix a build order: Gson gives HttpService and
 * PreferenceStore gives FeatureFlags, then LocationService, then StateDiscoveryService from it,
 * then the services built on StateDiscoveryService, then ContentInteractionHandler,
 * NotificationRenderer and CampaignContentService, and SdkService last. Services built before
 * SdkService receive it only as a Provider. The module holds no state, so any sharing of instances
 * comes from how its callers scope them.
 */
package app.di;

import android.content.Context;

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
import com.zennenix.sdk.core.services.ActivityTransitionIntentService;
import com.zennenix.sdk.core.services.GeofenceIntentService;
import com.zennenix.sdk.core.services.LocationIntentService;
import com.google.gson.Gson;
import content.viewcollection.CampaignContentService;
import content.viewcollection.ContentInteractionHandler;
import content.viewcollection.NotificationRenderer;
import content.viewcollection.ViewCollectionContentService;
import api.BleshApiClient;
import config.FeatureFlags;
import storage.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;
import javax.inject.Provider;

/**
 * Has no fields and no constructor logic, and every method depends only on its arguments, so one
 * module object can serve all providers.
 */
public final class ServiceModule {

    /**
     * Gson is the only input, so HttpService can be built as soon as a Gson exists, ahead of every
     * service that needs it.
     */
    public final HttpService provideHttpService(Gson gson) {
        // checkNotNullParameter fails at once on null with the given label in its message, so a
        // bad argument is reported before any object is constructed.
        Intrinsics.checkNotNullParameter(gson, "gson");
        return new HttpService(gson);
    }

    /**
     * SdkService takes every feature service as a built instance: LocationService,
     * GeofenceService, WifiService, BeaconService and ActivityTransitionService. Those services
     * take SdkService only as Provider<SdkService>, which is why this graph has no construction
     * cycle.
     */
    public final SdkService provideSdkService(BleshApiClient zennenixApiClient,
                                        Context context,
                                        PreferenceStore prefs,
                                        FeatureFlags features,
                                        HttpService httpService,
                                        StateDiscoveryService stateDiscoveryService,
                                        LocationService locationService,
                                        CampaignContentService campaignContentService,
                                        GeofenceService geofenceService,
                                        WifiService wifiService,
                                        BeaconService beaconService,
                                        ActivityTransitionService activityTransitionService) {
        // zennenixApiClient is checked under the label "apiClient", not its parameter name. Every
        // method in this module does the same. The constructor runs only after every one of these
        // calls has returned.
        Intrinsics.checkNotNullParameter(zennenixApiClient, "apiClient");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        Intrinsics.checkNotNullParameter(features, "features");
        Intrinsics.checkNotNullParameter(httpService, "httpService");
        Intrinsics.checkNotNullParameter(stateDiscoveryService, "stateDiscoveryService");
        Intrinsics.checkNotNullParameter(locationService, "locationService");
        Intrinsics.checkNotNullParameter(campaignContentService, "campaignContentService");
        Intrinsics.checkNotNullParameter(geofenceService, "geofenceService");
        Intrinsics.checkNotNullParameter(wifiService, "wifiService");
        Intrinsics.checkNotNullParameter(beaconService, "beaconService");
        Intrinsics.checkNotNullParameter(activityTransitionService, "activityTransitionService");
        // EventService is not among these arguments, and CampaignService and
        // ContentInteractionHandler are not passed directly; they reach this point only as inputs
        // that were used to build campaignContentService.
        return new SdkService(
                zennenixApiClient,
                context,
                prefs,
                features,
                httpService,
                stateDiscoveryService,
                locationService,
                campaignContentService,
                geofenceService,
                wifiService,
                beaconService,
                activityTransitionService);
    }

    /**
     * LocationService takes Provider<SdkService> rather than SdkService because SdkService needs a
     * built LocationService. A plain SdkService argument would make each wait on the other.
     */
    public final LocationService provideLocationService(BleshApiClient zennenixApiClient,
                                                  Context context,
                                                  PreferenceStore prefs,
                                                  FeatureFlags features,
                                                  HttpService httpService,
                                                  Provider<SdkService> sdkService) {
        Intrinsics.checkNotNullParameter(zennenixApiClient, "apiClient");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        Intrinsics.checkNotNullParameter(features, "features");
        Intrinsics.checkNotNullParameter(httpService, "httpService");
        // Only the Provider itself is null-checked, not the SdkService it would yield; nothing
        // here calls get() on it.
        Intrinsics.checkNotNullParameter(sdkService, "sdkService");
        // LocationService takes no StateDiscoveryService, which is what lets StateDiscoveryService
        // be built from it without a loop.
        return new LocationService(zennenixApiClient, context, prefs, features, httpService, sdkService);
    }

    /**
     * EventService also defers SdkService as a Provider, but provideSdkService takes no
     * EventService, so this factory can run before or after SdkService exists.
     */
    public final EventService provideEventService(BleshApiClient zennenixApiClient,
                                                      HttpService httpService,
                                                      StateDiscoveryService stateDiscoveryService,
                                                      Provider<SdkService> sdkService) {
        Intrinsics.checkNotNullParameter(zennenixApiClient, "apiClient");
        Intrinsics.checkNotNullParameter(httpService, "httpService");
        Intrinsics.checkNotNullParameter(stateDiscoveryService, "stateDiscoveryService");
        Intrinsics.checkNotNullParameter(sdkService, "sdkService");
        return new EventService(zennenixApiClient, httpService, stateDiscoveryService, sdkService);
    }

    /**
     * StateDiscoveryService needs a built LocationService, so LocationService must be created
     * first; every factory below that takes a StateDiscoveryService therefore depends on
     * LocationService as well.
     */
    public final StateDiscoveryService provideStateDiscoveryService(Context context,
                                                              PreferenceStore prefs, LocationService locationService) {
        // Checks run in parameter order, so if context and prefs are both null, only context is
        // reported.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        Intrinsics.checkNotNullParameter(locationService, "locationService");
        return new StateDiscoveryService(context, prefs, locationService);
    }

    /**
     * CampaignService is needed by both CampaignContentService and NotificationRenderer; one
     * instance is shared only if the caller supplies the same object to both.
     */
    public final CampaignService provideCampaignService(BleshApiClient zennenixApiClient,
                                                  HttpService httpService,
                                                  StateDiscoveryService stateDiscoveryService) {
        Intrinsics.checkNotNullParameter(zennenixApiClient, "apiClient");
        Intrinsics.checkNotNullParameter(httpService, "httpService");
        Intrinsics.checkNotNullParameter(stateDiscoveryService, "stateDiscoveryService");
        return new CampaignService(zennenixApiClient, httpService, stateDiscoveryService);
    }

    /**
     * Requires a built NotificationRenderer, which itself needs CampaignService and
     * ContentInteractionHandler, so those two must be created before the renderer and before this
     * service.
     */
    public final CampaignContentService provideCampaignContentService(Context context,
                                                                CampaignService campaignService,
                                                                ContentInteractionHandler contentInteractionHandler,
                                                                NotificationRenderer notificationRenderer
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(campaignService, "campaignService");
        Intrinsics.checkNotNullParameter(contentInteractionHandler, "contentInteractionHandler");
        Intrinsics.checkNotNullParameter(notificationRenderer, "notificationRenderer");
        // Only these four built objects are passed; CampaignContentService takes no FeatureFlags,
        // unlike NotificationRenderer.
        return new CampaignContentService(context, campaignService, contentInteractionHandler, notificationRenderer);
    }

    /**
     * ContentInteractionHandler comes after ViewCollectionContentService and before both
     * NotificationRenderer and CampaignContentService in the build order.
     */
    public final ContentInteractionHandler provideContentInteractionHandler(BleshApiClient zennenixApiClient,
                                                                      ViewCollectionContentService viewCollectionContentService
    ) {
        Intrinsics.checkNotNullParameter(zennenixApiClient, "apiClient");
        Intrinsics.checkNotNullParameter(viewCollectionContentService, "viewCollectionContentService");
        return new ContentInteractionHandler(zennenixApiClient, viewCollectionContentService);
    }

    /**
     * Takes five inputs, all built before this call; ViewCollectionContentService is passed here
     * directly as well as being an input of the contentInteractionHandler argument.
     */
    public final NotificationRenderer provideNotificationRenderer(Context context,
                                                                  FeatureFlags features,
                                                                  CampaignService campaignService,
                                                                  ContentInteractionHandler contentInteractionHandler,
                                                                  ViewCollectionContentService viewCollectionContentService
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(features, "features");
        Intrinsics.checkNotNullParameter(campaignService, "campaignService");
        Intrinsics.checkNotNullParameter(contentInteractionHandler, "contentInteractionHandler");
        Intrinsics.checkNotNullParameter(viewCollectionContentService, "viewCollectionContentService");
        return new NotificationRenderer(
                context,
                features,
                campaignService,
                contentInteractionHandler,
                viewCollectionContentService
        );
    }

    /**
     * FeatureFlags depends only on PreferenceStore, so it can be built early and passed to the
     * location, geofence, wifi, beacon, activity transition and SdkService factories and to
     * NotificationRenderer.
     */
    public final FeatureFlags provideFeatures(PreferenceStore prefs) {
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        // Each call makes a new FeatureFlags, so two calls with the same prefs give two separate
        // objects built from one store.
        return new FeatureFlags(prefs);
    }

    /**
     * Apart from HttpService, this is the only service handed Gson directly. StateDiscoveryService
     * and LocationService arrive built, while SdkService stays deferred as Provider.
     */
    public final GeofenceService provideGeofenceService(BleshApiClient zennenixApiClient,
                                                  Context context,
                                                  Gson gson,
                                                  PreferenceStore prefs,
                                                  FeatureFlags features,
                                                  HttpService httpService,
                                                  StateDiscoveryService stateDiscoveryService,
                                                  LocationService locationService,
                                                  Provider<SdkService> sdkService) {
        Intrinsics.checkNotNullParameter(zennenixApiClient, "apiClient");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        Intrinsics.checkNotNullParameter(features, "features");
        Intrinsics.checkNotNullParameter(httpService, "httpService");
        Intrinsics.checkNotNullParameter(stateDiscoveryService, "stateDiscoveryService");
        Intrinsics.checkNotNullParameter(locationService, "locationService");
        // As with the other feature services, the SdkService Provider is only null-checked here
        // and never resolved, so GeofenceService can be constructed before SdkService.
        Intrinsics.checkNotNullParameter(sdkService, "sdkService");
        return new GeofenceService(zennenixApiClient, context, gson, prefs, features, httpService, stateDiscoveryService, locationService, sdkService);
    }

    /**
     * WifiService takes the same inputs as BeaconService, in the same order; the two factories
     * differ only in the type constructed.
     */
    public final WifiService provideWifiService(BleshApiClient zennenixApiClient,
                                          Context context,
                                          PreferenceStore prefs,
                                          FeatureFlags features,
                                          HttpService httpService,
                                          StateDiscoveryService stateDiscoveryService, Provider<SdkService> sdkService) {
        Intrinsics.checkNotNullParameter(zennenixApiClient, "apiClient");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        Intrinsics.checkNotNullParameter(features, "features");
        Intrinsics.checkNotNullParameter(httpService, "httpService");
        Intrinsics.checkNotNullParameter(stateDiscoveryService, "stateDiscoveryService");
        Intrinsics.checkNotNullParameter(sdkService, "sdkService");
        return new WifiService(zennenixApiClient, context, prefs, features, httpService, stateDiscoveryService, sdkService);
    }

    /**
     * Needs a built StateDiscoveryService, and so indirectly a LocationService, but takes no
     * LocationService itself; SdkService is deferred as a Provider.
     */
    public final BeaconService provideBeaconService(BleshApiClient zennenixApiClient,
                                              Context context,
                                              PreferenceStore prefs,
                                              FeatureFlags features,
                                              HttpService httpService,
                                              StateDiscoveryService stateDiscoveryService,
                                              Provider<SdkService> sdkService) {
        Intrinsics.checkNotNullParameter(zennenixApiClient, "apiClient");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        Intrinsics.checkNotNullParameter(features, "features");
        Intrinsics.checkNotNullParameter(httpService, "httpService");
        Intrinsics.checkNotNullParameter(stateDiscoveryService, "stateDiscoveryService");
        Intrinsics.checkNotNullParameter(sdkService, "sdkService");
        return new BeaconService(zennenixApiClient, context, prefs, features, httpService, stateDiscoveryService, sdkService);
    }

    /**
     * Unlike the wifi and beacon factories it takes no PreferenceStore but does take a built
     * LocationService; its parameter order puts locationService before stateDiscoveryService, and
     * callers must follow it.
     */
    public final ActivityTransitionService provideActivityTransitionService(BleshApiClient zennenixApiClient,
                                                                      Context context,
                                                                      FeatureFlags features,
                                                                      HttpService httpService,
                                                                      LocationService locationService,
                                                                      StateDiscoveryService stateDiscoveryService,
                                                                      Provider<SdkService> sdkService) {
        Intrinsics.checkNotNullParameter(zennenixApiClient, "apiClient");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(features, "features");
        Intrinsics.checkNotNullParameter(httpService, "httpService");
        Intrinsics.checkNotNullParameter(locationService, "locationService");
        Intrinsics.checkNotNullParameter(stateDiscoveryService, "stateDiscoveryService");
        Intrinsics.checkNotNullParameter(sdkService, "sdkService");
        return new ActivityTransitionService(zennenixApiClient, context, features, httpService, locationService, stateDiscoveryService, sdkService);
    }

    /**
     * Built from the API client, HttpService and StateDiscoveryService; it feeds both
     * ContentInteractionHandler and NotificationRenderer, so it must exist before either of them.
     */
    public final ViewCollectionContentService provideViewCollectionContentService(BleshApiClient zennenixApiClient,
                                                                            HttpService httpService,
                                                                            StateDiscoveryService stateDiscoveryService
    ) {
        Intrinsics.checkNotNullParameter(zennenixApiClient, "apiClient");
        Intrinsics.checkNotNullParameter(httpService, "httpService");
        Intrinsics.checkNotNullParameter(stateDiscoveryService, "stateDiscoveryService");
        return new ViewCollectionContentService(zennenixApiClient, httpService, stateDiscoveryService);
    }

    /**
     * The three intent-service factories take no arguments and run no checks; each call returns a
     * new object.
     */
    public final GeofenceIntentService provideGeofenceIntentService() {
        return new GeofenceIntentService();
    }

    public final ActivityTransitionIntentService provideActivityTransitionIntentService() {
        return new ActivityTransitionIntentService();
    }

    public final LocationIntentService provideLocationIntentService() {
        return new LocationIntentService();
    }
}
