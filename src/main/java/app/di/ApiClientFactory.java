/*
 * Supplies the BleshApiClient by taking a Retrofit from its provider and handing it to
 * NetworkModule.createApiClient, which turns the interface into a working client; a null result is
 * rejected.
 */
package app.di;

import api.BleshApiClient;
import javax.inject.Provider;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class ApiClientFactory implements Provider<BleshApiClient> {
  public final NetworkModule networkModule;

  public final Provider<Retrofit> retrofitProvider;

  public ApiClientFactory(NetworkModule networkModule, Provider<Retrofit> retrofitProvider) {
    this.networkModule = networkModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BleshApiClient get() {
    // The Retrofit provider is queried on every get(), and createApiClient builds a new client
    // each time.
    return provideApiClient(networkModule, retrofitProvider.get());
  }

  public static ApiClientFactory create(NetworkModule networkModule,
      Provider<Retrofit> retrofitProvider) {
    return new ApiClientFactory(networkModule, retrofitProvider);
  }

  public static BleshApiClient provideApiClient(NetworkModule networkModule, Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive null.
    return Preconditions.checkNotNullFromProvides(networkModule.createApiClient(retrofit));
  }
}
