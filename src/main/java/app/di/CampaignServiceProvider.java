/*
 * Produces CampaignService from ServiceModule: get() resolves the API client, HttpService and
 * StateDiscoveryService providers and hands them to the static provide, which calls the module and
 * rejects a null result.
 */
package app.di;

import activity.transition.CampaignService;
import activity.transition.HttpService;
import activity.transition.StateDiscoveryService;
import api.BleshApiClient;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CampaignServiceProvider implements Provider<CampaignService> {
  public final ServiceModule module;

  public final Provider<BleshApiClient> apiClientProvider;

  public final Provider<HttpService> httpServiceProvider;

  public final Provider<StateDiscoveryService> stateDiscoveryServiceProvider;

  public CampaignServiceProvider(ServiceModule module,
      Provider<BleshApiClient> apiClientProvider, Provider<HttpService> httpServiceProvider,
      Provider<StateDiscoveryService> stateDiscoveryServiceProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.httpServiceProvider = httpServiceProvider;
    this.stateDiscoveryServiceProvider = stateDiscoveryServiceProvider;
  }

  @Override
  public CampaignService get() {
    // Resolving stateDiscoveryServiceProvider can in turn build a LocationService, since
    // StateDiscoveryService is constructed from one; a new CampaignService is created on every
    // call.
    return provide(module, apiClientProvider.get(), httpServiceProvider.get(), stateDiscoveryServiceProvider.get());
  }

  public static CampaignServiceProvider create(ServiceModule module,
      Provider<BleshApiClient> apiClientProvider, Provider<HttpService> httpServiceProvider,
      Provider<StateDiscoveryService> stateDiscoveryServiceProvider) {
    // Same as the public constructor; the providers are not checked for null here.
    return new CampaignServiceProvider(module, apiClientProvider, httpServiceProvider, stateDiscoveryServiceProvider);
  }

  /**
   * This static entry for callers holding resolved values passes the module's result through
   * Preconditions.checkNotNullFromProvides.
   */
  public static CampaignService provide(ServiceModule instance, BleshApiClient apiClient,
      HttpService httpService, StateDiscoveryService stateDiscoveryService) {
    // Null arguments are caught by the module's parameter checks, before anything is constructed.
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignService(apiClient, httpService, stateDiscoveryService));
  }
}
