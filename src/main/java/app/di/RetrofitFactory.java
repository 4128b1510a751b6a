/*
 * Supplies Retrofit by resolving a Gson and an OkHttpClient from their providers and passing both
 * to NetworkModule.createRetrofit, which picks the base URL and installs the Gson converter. A
 * null result becomes a NullPointerException.
 */
package app.di;

import com.google.gson.Gson;
import javax.inject.Provider;
import retrofit2.Retrofit;
import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;

public final class RetrofitFactory implements Provider<Retrofit> {
  public final NetworkModule networkModule;

  public final Provider<Gson> gsonProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitFactory(NetworkModule networkModule, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.networkModule = networkModule;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are resolved on every call, so without caching in them each Retrofit gets its
    // own Gson and its own client.
    return provideRetrofit(networkModule, gsonProvider.get(), okHttpClientProvider.get());
  }

  public static RetrofitFactory create(NetworkModule networkModule, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitFactory(networkModule, gsonProvider, okHttpClientProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule networkModule, Gson gson,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(networkModule.createRetrofit(gson, okHttpClient));
  }
}
