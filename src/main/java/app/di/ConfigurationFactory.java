/*
 * Builds a WifiService through ServiceModule.provideWifiService. get() resolves its dependency
 * providers, which cover networking, storage, flags, HTTP and state discovery, and passes them in
 * with the module. The SdkService dependency stays wrapped in its Provider, so the WifiService
 * receives a way to fetch it later and not an instance. Each get() resolves the providers again
 * and asks the module for a new result, and any caching is up to the providers and the module. A
 * null from the module becomes a NullPointerException.
 */
package app.di;

import android.content.Context;
import activity.transition.HttpService;
import activity.transition.SdkService;
import activity.transition.StateDiscoveryService;
import activity.transition.WifiService;
import api.BleshApiClient;
import config.FeatureFlags;
import storage.PreferenceStore;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies WifiService. The class is named after another type, so follow the declared type.
 */
public final class ConfigurationFactory implements Provider<WifiService> {
  /**
   * The module whose provideWifiService does the actual construction.
   */
  public final ServiceModule component;

  public final Provider<BleshApiClient> apiClientProvider;

  public final Provider<Context> contextProvider;

  public final Provider<PreferenceStore> preferenceStoreProvider;

  public final Provider<FeatureFlags> featuresProvider;

  public final Provider<HttpService> httpServiceProvider;

  public final Provider<StateDiscoveryService> stateDiscoveryServiceProvider;

  /**
   * Stored and forwarded as a Provider, not a resolved SdkService; see get() for the reason.
   */
  public final Provider<SdkService> sdkServiceProvider;

  public ConfigurationFactory(ServiceModule component, Provider<BleshApiClient> apiClientProvider,
      Provider<Context> contextProvider, Provider<PreferenceStore> preferenceStoreProvider,
      Provider<FeatureFlags> featuresProvider, Provider<HttpService> httpServiceProvider,
      Provider<StateDiscoveryService> stateDiscoveryServiceProvider,
      Provider<SdkService> sdkServiceProvider) {
    this.component = component;
    this.apiClientProvider = apiClientProvider;
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.featuresProvider = featuresProvider;
    this.httpServiceProvider = httpServiceProvider;
    this.stateDiscoveryServiceProvider = stateDiscoveryServiceProvider;
    this.sdkServiceProvider = sdkServiceProvider;
  }

  @Override
  public WifiService get() {
    // sdkServiceProvider is handed over without get(). SdkManagerFactory.get resolves a
    // WifiService, so resolving SdkService here would request WifiService again and recurse. The
    // other six are resolved on every call.
    return provide(component, apiClientProvider.get(), contextProvider.get(), preferenceStoreProvider.get(), featuresProvider.get(), httpServiceProvider.get(), stateDiscoveryServiceProvider.get(), sdkServiceProvider);
  }

  /**
   * Works the same as the constructor: the providers are only stored, so nothing is resolved until
   * get().
   */
  public static ConfigurationFactory create(ServiceModule component,
      Provider<BleshApiClient> apiClientProvider, Provider<Context> contextProvider,
      Provider<PreferenceStore> preferenceStoreProvider, Provider<FeatureFlags> featuresProvider,
      Provider<HttpService> httpServiceProvider, Provider<StateDiscoveryService> stateDiscoveryServiceProvider,
      Provider<SdkService> sdkServiceProvider) {
    return new ConfigurationFactory(component, apiClientProvider, contextProvider, preferenceStoreProvider, featuresProvider, httpServiceProvider, stateDiscoveryServiceProvider, sdkServiceProvider);
  }

  /**
   * Static entry point that needs no factory instance; every argument except sdkService must
   * already be resolved by the caller.
   */
  public static WifiService provide(ServiceModule component, BleshApiClient apiClient,
      Context context, PreferenceStore preferenceStore, FeatureFlags features, HttpService httpService,
      StateDiscoveryService stateDiscoveryService, Provider<SdkService> sdkService) {
    return Preconditions.checkNotNullFromProvides(component.provideWifiService(apiClient, context, preferenceStore, features, httpService, stateDiscoveryService, sdkService));
  }
}
