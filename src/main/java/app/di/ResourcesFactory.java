package app.di;

import android.content.res.Resources;

public final class ResourcesFactory implements db.a_2<Resources> {
  public final AppModule appModule;

  public ResourcesFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public Resources get() {
    return provideResources(appModule);
  }

  public static ResourcesFactory create(AppModule appModule) {
    return new ResourcesFactory(appModule);
  }

  /**
   * Read from the Application on each call; this factory keeps no Resources between calls.
   */
  public static Resources provideResources(AppModule instance) {
    return t9.c_2.d(instance.getResources());
  }
}
