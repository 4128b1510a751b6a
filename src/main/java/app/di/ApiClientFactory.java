package app.di;

import api.BleshApiClient;

public final class ApiClientFactory implements db.a_2<BleshApiClient> {
  public final NetworkModule networkModule;

  public final db.a_2<kd.s_2> retrofitProvider;

  public ApiClientFactory(NetworkModule networkModule, db.a_2<kd.s_2> retrofitProvider) {
    this.networkModule = networkModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BleshApiClient get() {
    // Resolves the retrofit on each call, then builds a new BleshApiClient from it; nothing is
    // reused here.
    return provideApiClient(networkModule, retrofitProvider.get());
  }

  public static ApiClientFactory create(NetworkModule networkModule,
      db.a_2<kd.s_2> retrofitProvider) {
    return new ApiClientFactory(networkModule, retrofitProvider);
  }

  public static BleshApiClient provideApiClient(NetworkModule networkModule, kd.s_2 retrofit) {
    return t9.c_2.d(networkModule.createApiClient(retrofit));
  }
}
