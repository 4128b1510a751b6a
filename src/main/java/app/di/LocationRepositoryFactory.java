package app.di;

import activity.transition.HttpService;
import activity.transition.StateDiscoveryService;
import content.viewcollection.ViewCollectionContentService;
import api.BleshApiClient;

/**
 * Supplies ViewCollectionContentService, not a location repository. configurationProvider yields a
 * StateDiscoveryService.
 */
public final class LocationRepositoryFactory implements db.a_2<ViewCollectionContentService> {
  public final AppComponent component;

  public final db.a_2<BleshApiClient> apiClientProvider;

  public final db.a_2<HttpService> deviceInfoProvider;

  public final db.a_2<StateDiscoveryService> configurationProvider;

  public LocationRepositoryFactory(AppComponent component,
      db.a_2<BleshApiClient> apiClientProvider, db.a_2<HttpService> deviceInfoProvider,
      db.a_2<StateDiscoveryService> configurationProvider) {
    this.component = component;
    this.apiClientProvider = apiClientProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ViewCollectionContentService get() {
    // All three dependencies are built before this service, on every call.
    return provideLocationRepository(component, apiClientProvider.get(), deviceInfoProvider.get(), configurationProvider.get());
  }

  public static LocationRepositoryFactory create(AppComponent component,
      db.a_2<BleshApiClient> apiClientProvider, db.a_2<HttpService> deviceInfoProvider,
      db.a_2<StateDiscoveryService> configurationProvider) {
    return new LocationRepositoryFactory(component, apiClientProvider, deviceInfoProvider, configurationProvider);
  }

  /**
   * Order is api client, HTTP service, then state discovery service, matching the component
   * method.
   */
  public static ViewCollectionContentService provideLocationRepository(AppComponent component,
      BleshApiClient apiClient, HttpService deviceInfo, StateDiscoveryService configuration) {
    return t9.c_2.d(component.provideViewCollectionContentService(apiClient, deviceInfo, configuration));
  }
}
