package app.di;

import com.google.gson.Gson;

public final class RetrofitFactory implements db.a_2<kd.s_2> {
  public final NetworkModule networkModule;

  public final db.a_2<Gson> gsonProvider;

  public final db.a_2<mc.w_2> okHttpClientProvider;

  public RetrofitFactory(NetworkModule networkModule, db.a_2<Gson> gsonProvider,
      db.a_2<mc.w_2> okHttpClientProvider) {
    this.networkModule = networkModule;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public kd.s_2 get() {
    // Gson and the client are resolved per call, so this factory keeps no retrofit between calls.
    return provideRetrofit(networkModule, gsonProvider.get(), okHttpClientProvider.get());
  }

  public static RetrofitFactory create(NetworkModule networkModule, db.a_2<Gson> gsonProvider,
      db.a_2<mc.w_2> okHttpClientProvider) {
    return new RetrofitFactory(networkModule, gsonProvider, okHttpClientProvider);
  }

  /**
   * The base URL comes from the module's configuration, not from an argument here.
   */
  public static kd.s_2 provideRetrofit(NetworkModule networkModule, Gson gson,
      mc.w_2 okHttpClient) {
    return t9.c_2.d(networkModule.createRetrofit(gson, okHttpClient));
  }
}
