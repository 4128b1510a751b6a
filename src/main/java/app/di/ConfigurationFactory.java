package app.di;

import android.content.Context;
import activity.transition.HttpService;
import activity.transition.SdkService;
import activity.transition.StateDiscoveryService;
import activity.transition.WifiService;
import api.BleshApiClient;
import features.FeatureFlags;
import preferences.PreferenceStore;

/**
 * Supplies WifiService. The class and configurationProvider are named after other types, so follow
 * the declared types.
 */
public final class ConfigurationFactory implements db.a_2<WifiService> {
  public final AppComponent component;

  public final db.a_2<BleshApiClient> apiClientProvider;

  public final db.a_2<Context> contextProvider;

  public final db.a_2<PreferenceStore> preferenceStoreProvider;

  public final db.a_2<FeatureFlags> sessionProvider;

  public final db.a_2<HttpService> deviceInfoProvider;

  public final db.a_2<StateDiscoveryService> configurationProvider;

  public final db.a_2<SdkService> sdkManagerProvider;

  public ConfigurationFactory(AppComponent component, db.a_2<BleshApiClient> apiClientProvider,
      db.a_2<Context> contextProvider, db.a_2<PreferenceStore> preferenceStoreProvider,
      db.a_2<FeatureFlags> sessionProvider, db.a_2<HttpService> deviceInfoProvider,
      db.a_2<StateDiscoveryService> configurationProvider,
      db.a_2<SdkService> sdkManagerProvider) {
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

  public static ConfigurationFactory create(AppComponent component,
      db.a_2<BleshApiClient> apiClientProvider, db.a_2<Context> contextProvider,
      db.a_2<PreferenceStore> preferenceStoreProvider, db.a_2<FeatureFlags> sessionProvider,
      db.a_2<HttpService> deviceInfoProvider, db.a_2<StateDiscoveryService> configurationProvider,
      db.a_2<SdkService> sdkManagerProvider) {
    return new ConfigurationFactory(component, apiClientProvider, contextProvider, preferenceStoreProvider, sessionProvider, deviceInfoProvider, configurationProvider, sdkManagerProvider);
  }

  public static WifiService provideConfiguration(AppComponent component, BleshApiClient apiClient,
      Context context, PreferenceStore preferenceStore, FeatureFlags session, HttpService deviceInfo,
      StateDiscoveryService configuration, db.a_2<SdkService> sdkManager) {
    return t9.c_2.d(component.provideWifiService(apiClient, context, preferenceStore, session, deviceInfo, configuration, sdkManager));
  }
}
