package app.di;

import com.google.gson.Gson;

public final class GsonFactory implements db.a_2<Gson> {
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

  /**
   * Nothing is cached here; each call gets a newly built Gson from AppModule.
   */
  public static Gson provideGson(AppModule instance) {
    return t9.c_2.d(instance.getGson());
  }
}
