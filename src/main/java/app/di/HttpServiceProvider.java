package app.di;

import activity.transition.HttpService;
import com.google.gson.Gson;

/**
 * Supplies HttpService from Gson. It is the root that most network-using providers depend on.
 */
public final class HttpServiceProvider implements db.a_2<HttpService> {
  public final ServiceModule module;

  public final db.a_2<Gson> gsonProvider;

  public HttpServiceProvider(ServiceModule module, db.a_2<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Each call resolves Gson again and asks the module for a new HttpService; nothing is cached in
   * this class.
   */
  @Override
  public HttpService get() {
    return provide(module, gsonProvider.get());
  }

  public static HttpServiceProvider create(ServiceModule module, db.a_2<Gson> gsonProvider) {
    return new HttpServiceProvider(module, gsonProvider);
  }

  public static HttpService provide(ServiceModule instance, Gson gson) {
    return t9.c_2.d(instance.provideHttpService(gson));
  }
}
