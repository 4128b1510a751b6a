package app.di;

import dagger.internal.Preconditions;

/**
 * Collects the three modules and builds the AppComponent from them.
 */
public final class AppComponentBuilder {
  private AppModule appModule;

  private NetworkModule networkModule;

  private ServiceModule serviceModule;

  private AppComponentBuilder() {
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  public AppComponentBuilder appModule(AppModule appModule) {
    this.appModule = Preconditions.checkNotNull(appModule);
    return this;
  }

  public AppComponentBuilder networkModule(NetworkModule networkModule) {
    this.networkModule = Preconditions.checkNotNull(networkModule);
    return this;
  }

  public AppComponentBuilder serviceModule(ServiceModule serviceModule) {
    this.serviceModule = Preconditions.checkNotNull(serviceModule);
    return this;
  }

  public AppComponent build() {
    return new AppComponent(appModule, networkModule, serviceModule);
  }
}
