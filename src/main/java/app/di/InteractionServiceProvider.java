/*
 * get() resolves the API client, HttpService and StateDiscoveryService and passes those, plus the
 * SdkService provider left uncalled, to the static provide, which rejects a null module result.
 */
package app.di;

import activity.transition.EventService;
import activity.transition.HttpService;
import activity.transition.SdkService;
import activity.transition.StateDiscoveryService;
import api.BleshApiClient;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies EventService even though the class is named for interactions. It calls
 * ServiceModule.provideEventService.
 */
public final class InteractionServiceProvider implements Provider<EventService> {
  public final ServiceModule module;

  public final Provider<BleshApiClient> apiClientProvider;

  public final Provider<HttpService> httpServiceProvider;

  public final Provider<StateDiscoveryService> stateDiscoveryServiceProvider;

  /**
   * SdkService is kept unresolved, matching the Provider<SdkService> parameter of
   * provideEventService.
   */
  public final Provider<SdkService> sdkServiceProvider;

  /**
   * Providers are stored without checks; a null one fails when get() uses it, or, for
   * sdkServiceProvider, in the module's parameter check.
   */
  public InteractionServiceProvider(ServiceModule module,
      Provider<BleshApiClient> apiClientProvider, Provider<HttpService> httpServiceProvider,
      Provider<StateDiscoveryService> stateDiscoveryServiceProvider,
      Provider<SdkService> sdkServiceProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.httpServiceProvider = httpServiceProvider;
    this.stateDiscoveryServiceProvider = stateDiscoveryServiceProvider;
    this.sdkServiceProvider = sdkServiceProvider;
  }

  @Override
  public EventService get() {
    // Three providers are resolved per call and a new EventService is built each time; resolving
    // StateDiscoveryService can build a LocationService along the way.
    return provide(module, apiClientProvider.get(), httpServiceProvider.get(), stateDiscoveryServiceProvider.get(), sdkServiceProvider);
  }

  public static InteractionServiceProvider create(ServiceModule module,
      Provider<BleshApiClient> apiClientProvider, Provider<HttpService> httpServiceProvider,
      Provider<StateDiscoveryService> stateDiscoveryServiceProvider,
      Provider<SdkService> sdkServiceProvider) {
    // Equivalent to the constructor.
    return new InteractionServiceProvider(module, apiClientProvider, httpServiceProvider, stateDiscoveryServiceProvider, sdkServiceProvider);
  }

  /**
   * This static entry takes resolved values and passes the module's result through Preconditions.checkNotNullFromProvides.
   */
  public static EventService provide(ServiceModule instance, BleshApiClient apiClient,
      HttpService httpService, StateDiscoveryService stateDiscoveryService,
      Provider<SdkService> sdkService) {
    // Each argument, the SdkService provider included, is null-checked by the module before the
    // service is constructed.
    return Preconditions.checkNotNullFromProvides(instance.provideEventService(apiClient, httpService, stateDiscoveryService, sdkService));
  }
}
