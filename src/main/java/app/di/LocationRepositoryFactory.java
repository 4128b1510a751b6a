package app.di;

import activity.transition.HttpService;
import activity.transition.StateDiscoveryService;
import content.viewcollection.ViewCollectionContentService;
import api.BleshApiClient;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies ViewCollectionContentService, not a location repository. configurationProvider yields a
 * StateDiscoveryService.
 */
public final class LocationRepositoryFactory implements Provider<ViewCollectionContentService> {
  public final ServiceModule component;

  public final Provider<BleshApiClient> apiClientProvider;

  public final Provider<HttpService> deviceInfoProvider;

  public final Provider<StateDiscoveryService> configurationProvider;

  public LocationRepositoryFactory(ServiceModule component,
      Provider<BleshApiClient> apiClientProvider, Provider<HttpService> deviceInfoProvider,
      Provider<StateDiscoveryService> configurationProvider) {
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

  public static LocationRepositoryFactory create(ServiceModule component,
      Provider<BleshApiClient> apiClientProvider, Provider<HttpService> deviceInfoProvider,
      Provider<StateDiscoveryService> configurationProvider) {
    return new LocationRepositoryFactory(component, apiClientProvider, deviceInfoProvider, configurationProvider);
  }

  /**
   * Order is api client, HTTP service, then state discovery service, matching the component
   * method.
   */
  public static ViewCollectionContentService provideLocationRepository(ServiceModule component,
      BleshApiClient apiClient, HttpService deviceInfo, StateDiscoveryService configuration) {
    return Preconditions.checkNotNullFromProvides(component.provideViewCollectionContentService(apiClient, deviceInfo, configuration));
  }
}
