package app.di;

import activity.transition.CampaignService;
import activity.transition.HttpService;
import activity.transition.StateDiscoveryService;
import api.ApiClient;

/**
 * Supplies CampaignService. It resolves ApiClient, HttpService and StateDiscoveryService on each
 * get(), and nothing is deferred.
 */
public final class CampaignServiceProvider implements db.a_2<CampaignService> {
  public final ServiceModule module;

  public final db.a_2<ApiClient> apiClientProvider;

  public final db.a_2<HttpService> httpServiceProvider;

  public final db.a_2<StateDiscoveryService> stateDiscoveryServiceProvider;

  public CampaignServiceProvider(ServiceModule module,
      db.a_2<ApiClient> apiClientProvider, db.a_2<HttpService> httpServiceProvider,
      db.a_2<StateDiscoveryService> stateDiscoveryServiceProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.httpServiceProvider = httpServiceProvider;
    this.stateDiscoveryServiceProvider = stateDiscoveryServiceProvider;
  }

  /**
   * Each call resolves all three dependencies again and asks the module for a new CampaignService.
   */
  @Override
  public CampaignService get() {
    return provide(module, apiClientProvider.get(), httpServiceProvider.get(), stateDiscoveryServiceProvider.get());
  }

  public static CampaignServiceProvider create(ServiceModule module,
      db.a_2<ApiClient> apiClientProvider, db.a_2<HttpService> httpServiceProvider,
      db.a_2<StateDiscoveryService> stateDiscoveryServiceProvider) {
    return new CampaignServiceProvider(module, apiClientProvider, httpServiceProvider, stateDiscoveryServiceProvider);
  }

  /**
   * This static entry for callers holding resolved values passes the module's result through
   * t9.c_2.d.
   */
  public static CampaignService provide(ServiceModule instance, ApiClient apiClient,
      HttpService httpService, StateDiscoveryService stateDiscoveryService) {
    return t9.c_2.d(instance.provideCampaignService(apiClient, httpService, stateDiscoveryService));
  }
}
