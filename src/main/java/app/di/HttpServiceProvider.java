/*
 * Produces HttpService from a Gson through ServiceModule.provideHttpService; get() resolves the
 * Gson provider and forwards to the static provide.
 */
package app.di;

import activity.transition.HttpService;
import com.google.gson.Gson;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class HttpServiceProvider implements Provider<HttpService> {
  public final ServiceModule module;

  public final Provider<Gson> gsonProvider;

  public HttpServiceProvider(ServiceModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public HttpService get() {
    return provide(module, gsonProvider.get());
  }

  public static HttpServiceProvider create(ServiceModule module, Provider<Gson> gsonProvider) {
    return new HttpServiceProvider(module, gsonProvider);
  }

  public static HttpService provide(ServiceModule instance, Gson gson) {
    // A null Gson is rejected by the module, and a new HttpService is built on each call; many of
    // the module's other factories take one as a dependency.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpService(gson));
  }
}
