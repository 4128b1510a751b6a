/*
 * Builds a ViewCollectionContentService from a BleshApiClient, an HttpService and a
 * StateDiscoveryService. get() resolves all three providers eagerly on every call and forwards
 * them with the ServiceModule to provideViewCollectionContentService. Apart from the providers,
 * nothing is held between calls, and a null from the module surfaces as a NullPointerException.
 */
package app.di;

import activity.transition.HttpService;
import activity.transition.StateDiscoveryService;
import content.viewcollection.ViewCollectionContentService;
import api.BleshApiClient;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies ViewCollectionContentService, not a location repository.
 */
public final class LocationRepositoryFactory implements Provider<ViewCollectionContentService> {
  public final ServiceModule component;

  public final Provider<BleshApiClient> apiClientProvider;

  public final Provider<HttpService> httpServiceProvider;

  /**
   * Resolved eagerly like the other two, so a StateDiscoveryService exists before the content
   * service is constructed.
   */
  public final Provider<StateDiscoveryService> stateDiscoveryServiceProvider;

  public LocationRepositoryFactory(ServiceModule component,
      Provider<BleshApiClient> apiClientProvider, Provider<HttpService> httpServiceProvider,
      Provider<StateDiscoveryService> stateDiscoveryServiceProvider) {
    this.component = component;
    this.apiClientProvider = apiClientProvider;
    this.httpServiceProvider = httpServiceProvider;
    this.stateDiscoveryServiceProvider = stateDiscoveryServiceProvider;
  }

  @Override
  public ViewCollectionContentService get() {
    return provide(component, apiClientProvider.get(), httpServiceProvider.get(), stateDiscoveryServiceProvider.get());
  }

  public static LocationRepositoryFactory create(ServiceModule component,
      Provider<BleshApiClient> apiClientProvider, Provider<HttpService> httpServiceProvider,
      Provider<StateDiscoveryService> stateDiscoveryServiceProvider) {
    // Stores the providers only; building the dependencies waits for get().
    return new LocationRepositoryFactory(component, apiClientProvider, httpServiceProvider, stateDiscoveryServiceProvider);
  }

  public static ViewCollectionContentService provide(ServiceModule component,
      BleshApiClient apiClient, HttpService httpService, StateDiscoveryService stateDiscoveryService) {
    // The arguments go in the order API client, HTTP service, state discovery service, matching
    // the module method.
    return Preconditions.checkNotNullFromProvides(component.provideViewCollectionContentService(apiClient, httpService, stateDiscoveryService));
  }
}
