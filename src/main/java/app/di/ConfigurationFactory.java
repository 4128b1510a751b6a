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
 * Supplies WifiService. The class and configurationProvider are named after other types, so follow
 * the declared types.
 */
public final class ConfigurationFactory implements Provider<WifiService> {
  public final ServiceModule component;

  public final Provider<BleshApiClient> apiClientProvider;

  public final Provider<Context> contextProvider;

  public final Provider<PreferenceStore> preferenceStoreProvider;

  public final Provider<FeatureFlags> sessionProvider;

  public final Provider<HttpService> deviceInfoProvider;

  public final Provider<StateDiscoveryService> configurationProvider;

  public final Provider<SdkService> sdkManagerProvider;

  public ConfigurationFactory(ServiceModule component, Provider<BleshApiClient> apiClientProvider,
      Provider<Context> contextProvider, Provider<PreferenceStore> preferenceStoreProvider,
      Provider<FeatureFlags> sessionProvider, Provider<HttpService> deviceInfoProvider,
      Provider<StateDiscoveryService> configurationProvider,
      Provider<SdkService> sdkManagerProvider) {
    this.component = component;
    this.apiClientProvider = apiClientProvider;
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.sessionProvider = sessionProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.configurationProvider = configurationProvider;
    this.sdkManagerProvider = sdkManagerProvider;
  }

  @Override
  public WifiService get() {
    // sdkManagerProvider is handed over without get(). SdkManagerFactory.get resolves a
    // WifiService, so resolving SdkService here would request WifiService again and recurse. The
    // other six are resolved on every call.
    return provideConfiguration(component, apiClientProvider.get(), contextProvider.get(), preferenceStoreProvider.get(), sessionProvider.get(), deviceInfoProvider.get(), configurationProvider.get(), sdkManagerProvider);
  }

  public static ConfigurationFactory create(ServiceModule component,
      Provider<BleshApiClient> apiClientProvider, Provider<Context> contextProvider,
      Provider<PreferenceStore> preferenceStoreProvider, Provider<FeatureFlags> sessionProvider,
      Provider<HttpService> deviceInfoProvider, Provider<StateDiscoveryService> configurationProvider,
      Provider<SdkService> sdkManagerProvider) {
    return new ConfigurationFactory(component, apiClientProvider, contextProvider, preferenceStoreProvider, sessionProvider, deviceInfoProvider, configurationProvider, sdkManagerProvider);
  }

  public static WifiService provideConfiguration(ServiceModule component, BleshApiClient apiClient,
      Context context, PreferenceStore preferenceStore, FeatureFlags session, HttpService deviceInfo,
      StateDiscoveryService configuration, Provider<SdkService> sdkManager) {
    return Preconditions.checkNotNullFromProvides(component.provideWifiService(apiClient, context, preferenceStore, session, deviceInfo, configuration, sdkManager));
  }
}
