package app.di;

import activity.transition.EventService;
import activity.transition.HttpService;
import activity.transition.SdkService;
import activity.transition.StateDiscoveryService;
import api.ApiClient;

/**
 * Supplies EventService even though the class is named for interactions. It calls
 * ServiceModule.provideInteractionService, so the two names must change together.
 */
public final class InteractionServiceProvider implements db.a_2<EventService> {
  public final ServiceModule module;

  public final db.a_2<ApiClient> apiClientProvider;

  public final db.a_2<HttpService> httpServiceProvider;

  public final db.a_2<StateDiscoveryService> stateDiscoveryServiceProvider;

  /**
   * SdkService is kept unresolved, matching the db.a_2<SdkService> parameter of
   * provideInteractionService.
   */
  public final db.a_2<SdkService> sdkServiceProvider;

  public InteractionServiceProvider(ServiceModule module,
      db.a_2<ApiClient> apiClientProvider, db.a_2<HttpService> httpServiceProvider,
      db.a_2<StateDiscoveryService> stateDiscoveryServiceProvider,
      db.a_2<SdkService> sdkServiceProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.httpServiceProvider = httpServiceProvider;
    this.stateDiscoveryServiceProvider = stateDiscoveryServiceProvider;
    this.sdkServiceProvider = sdkServiceProvider;
  }

  /**
   * ApiClient, HttpService and StateDiscoveryService resolve left to right. sdkServiceProvider is
   * passed on without get().
   */
  @Override
  public EventService get() {
    return provide(module, apiClientProvider.get(), httpServiceProvider.get(), stateDiscoveryServiceProvider.get(), sdkServiceProvider);
  }

  public static InteractionServiceProvider create(ServiceModule module,
      db.a_2<ApiClient> apiClientProvider, db.a_2<HttpService> httpServiceProvider,
      db.a_2<StateDiscoveryService> stateDiscoveryServiceProvider,
      db.a_2<SdkService> sdkServiceProvider) {
    return new InteractionServiceProvider(module, apiClientProvider, httpServiceProvider, stateDiscoveryServiceProvider, sdkServiceProvider);
  }

  /**
   * This static entry takes resolved values and passes the module's result through t9.c_2.d.
   */
  public static EventService provide(ServiceModule instance, ApiClient apiClient,
      HttpService httpService, StateDiscoveryService stateDiscoveryService,
      db.a_2<SdkService> sdkService) {
    return t9.c_2.d(instance.provideInteractionService(apiClient, httpService, stateDiscoveryService, sdkService));
  }
}
