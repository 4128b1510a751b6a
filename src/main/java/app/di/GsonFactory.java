/*
 * Supplies Gson through AppModule.getGson. Because that method creates a new GsonBuilder each
 * time, every get() returns a separate Gson instance with the same settings.
 */
package app.di;

import com.google.gson.Gson;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class GsonFactory implements Provider<Gson> {
  public final AppModule appModule;

  public GsonFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public Gson get() {
    return provideGson(appModule);
  }

  public static GsonFactory create(AppModule appModule) {
    return new GsonFactory(appModule);
  }

  public static Gson provideGson(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getGson());
  }
}
