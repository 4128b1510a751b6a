/*
 * Supplies the OkHttpClient built by NetworkModule.createHttpClient after checking it is non-null.
 * Each get() builds a new client, with its own connection pool and dispatcher.
 */
package app.di;

import javax.inject.Provider;
import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;

public final class OkHttpClientFactory implements Provider<OkHttpClient> {
  public final NetworkModule networkModule;

  public OkHttpClientFactory(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(networkModule);
  }

  public static OkHttpClientFactory create(NetworkModule networkModule) {
    return new OkHttpClientFactory(networkModule);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createHttpClient());
  }
}
