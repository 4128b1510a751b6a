package app.di;

import android.content.Context;

import activity.transition.BeaconService;
import activity.transition.HttpService;
import activity.transition.SdkService;
import activity.transition.StateDiscoveryService;
import api.ApiClient;
import config.FeatureFlags;
import storage.PreferenceStore;

/**
 * Supplies BeaconService by resolving every dependency except SdkService on each get(). SdkService
 * stays a db.a_2, since SdkService takes a built BeaconService.
 */
public final class BeaconServiceProvider implements db.a_2<BeaconService> {
  public final ServiceModule module;

  public final db.a_2<ApiClient> apiClientProvider;

  public final db.a_2<Context> contextProvider;

  public final db.a_2<PreferenceStore> preferencesProvider;

  public final db.a_2<FeatureFlags> featuresProvider;

  public final db.a_2<HttpService> httpServiceProvider;

  public final db.a_2<StateDiscoveryService> stateDiscoveryServiceProvider;

  public final db.a_2<SdkService> sdkServiceProvider;

  public BeaconServiceProvider(ServiceModule module,
      db.a_2<ApiClient> apiClientProvider, db.a_2<Context> contextProvider,
      db.a_2<PreferenceStore> preferencesProvider, db.a_2<FeatureFlags> featuresProvider,
      db.a_2<HttpService> httpServiceProvider,
      db.a_2<StateDiscoveryService> stateDiscoveryServiceProvider,
      db.a_2<SdkService> sdkServiceProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.featuresProvider = featuresProvider;
    this.httpServiceProvider = httpServiceProvider;
    this.stateDiscoveryServiceProvider = stateDiscoveryServiceProvider;
    this.sdkServiceProvider = sdkServiceProvider;
  }

  /**
   * Arguments resolve left to right, ending with stateDiscoveryServiceProvider. sdkServiceProvider
   * is handed on unresolved.
   */
  @Override
  public BeaconService get() {
    return provide(module, apiClientProvider.get(), contextProvider.get(), preferencesProvider.get(), featuresProvider.get(), httpServiceProvider.get(), stateDiscoveryServiceProvider.get(), sdkServiceProvider);
  }

  /**
   * The parameter order here must match the constructor's. PreferenceStore comes before
   * FeatureFlags, as it does in ServiceModule.provideBeaconService.
   */
  public static BeaconServiceProvider create(ServiceModule module,
      db.a_2<ApiClient> apiClientProvider, db.a_2<Context> contextProvider,
      db.a_2<PreferenceStore> preferencesProvider, db.a_2<FeatureFlags> featuresProvider,
      db.a_2<HttpService> httpServiceProvider,
      db.a_2<StateDiscoveryService> stateDiscoveryServiceProvider,
      db.a_2<SdkService> sdkServiceProvider) {
    return new BeaconServiceProvider(module, apiClientProvider, contextProvider, preferencesProvider, featuresProvider, httpServiceProvider, stateDiscoveryServiceProvider, sdkServiceProvider);
  }

  /**
   * This is the static entry that skips the provider fields. The module's result passes through
   * t9.c_2.d before return.
   */
  public static BeaconService provide(ServiceModule instance, ApiClient apiClient,
      Context context, PreferenceStore prefs, FeatureFlags features, HttpService httpService,
      StateDiscoveryService stateDiscoveryService, db.a_2<SdkService> sdkService) {
    return t9.c_2.d(instance.provideBeaconService(apiClient, context, prefs, features, httpService, stateDiscoveryService, sdkService));
  }
}
