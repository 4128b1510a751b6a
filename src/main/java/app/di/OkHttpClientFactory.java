package app.di;

public final class OkHttpClientFactory implements db.a_2<mc.w_2> {
  public final NetworkModule networkModule;

  public OkHttpClientFactory(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  @Override
  public mc.w_2 get() {
    return provideOkHttpClient(networkModule);
  }

  public static OkHttpClientFactory create(NetworkModule networkModule) {
    return new OkHttpClientFactory(networkModule);
  }

  /**
   * Each call builds a new client with the 30-second limits and the header interceptor.
   */
  public static mc.w_2 provideOkHttpClient(NetworkModule instance) {
    return t9.c_2.d(instance.createHttpClient());
  }
}
