/*
 * Builds BeaconService via ServiceModule. The provider holds the module plus a Provider per
 * dependency; get() resolves all but SdkService and passes them to the static provide, which calls
 * ServiceModule.provideBeaconService and rejects a null result.
 */
package app.di;

import android.content.Context;

import activity.transition.BeaconService;
import activity.transition.HttpService;
import activity.transition.SdkService;
import activity.transition.StateDiscoveryService;
import api.BleshApiClient;
import config.FeatureFlags;
import storage.PreferenceStore;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies BeaconService by resolving every dependency except SdkService on each get(). SdkService
 * stays a Provider, since SdkService takes a built BeaconService.
 */
public final class BeaconServiceProvider implements Provider<BeaconService> {
  public final ServiceModule module;

  public final Provider<BleshApiClient> apiClientProvider;

  public final Provider<Context> contextProvider;

  /**
   * BeaconService takes a PreferenceStore directly, and also takes FeatureFlags, which the module
   * builds from a PreferenceStore as well.
   */
  public final Provider<PreferenceStore> preferencesProvider;

  public final Provider<FeatureFlags> featuresProvider;

  public final Provider<HttpService> httpServiceProvider;

  public final Provider<StateDiscoveryService> stateDiscoveryServiceProvider;

  public final Provider<SdkService> sdkServiceProvider;

  public BeaconServiceProvider(ServiceModule module,
      Provider<BleshApiClient> apiClientProvider, Provider<Context> contextProvider,
      Provider<PreferenceStore> preferencesProvider, Provider<FeatureFlags> featuresProvider,
      Provider<HttpService> httpServiceProvider,
      Provider<StateDiscoveryService> stateDiscoveryServiceProvider,
      Provider<SdkService> sdkServiceProvider) {
    // Nothing is checked at construction; a null provider fails only when get() calls it, while a
    // null sdkServiceProvider fails in the module's parameter check.
    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.featuresProvider = featuresProvider;
    this.httpServiceProvider = httpServiceProvider;
    this.stateDiscoveryServiceProvider = stateDiscoveryServiceProvider;
    this.sdkServiceProvider = sdkServiceProvider;
  }

  @Override
  public BeaconService get() {
    // Seven providers are resolved on every get(), in the module's parameter order, and the result
    // is a new BeaconService each time. StateDiscoveryService is built from a LocationService, so
    // resolving it can pull that chain in too.
    return provide(module, apiClientProvider.get(), contextProvider.get(), preferencesProvider.get(), featuresProvider.get(), httpServiceProvider.get(), stateDiscoveryServiceProvider.get(), sdkServiceProvider);
  }

  public static BeaconServiceProvider create(ServiceModule module,
      Provider<BleshApiClient> apiClientProvider, Provider<Context> contextProvider,
      Provider<PreferenceStore> preferencesProvider, Provider<FeatureFlags> featuresProvider,
      Provider<HttpService> httpServiceProvider,
      Provider<StateDiscoveryService> stateDiscoveryServiceProvider,
      Provider<SdkService> sdkServiceProvider) {
    // Equivalent to calling the constructor.
    return new BeaconServiceProvider(module, apiClientProvider, contextProvider, preferencesProvider, featuresProvider, httpServiceProvider, stateDiscoveryServiceProvider, sdkServiceProvider);
  }

  /**
   * This is the static entry that skips the provider fields. The module's result passes through
   * Preconditions.checkNotNullFromProvides before return.
   */
  public static BeaconService provide(ServiceModule instance, BleshApiClient apiClient,
      Context context, PreferenceStore prefs, FeatureFlags features, HttpService httpService,
      StateDiscoveryService stateDiscoveryService, Provider<SdkService> sdkService) {
    // Any null argument, the SdkService provider included, is rejected by the module's checks
    // before the constructor runs.
    return Preconditions.checkNotNullFromProvides(instance.provideBeaconService(apiClient, context, prefs, features, httpService, stateDiscoveryService, sdkService));
  }
}
