package app.di;

import android.app.Application;

public final class ApplicationFactory implements db.a_2<Application> {
  public final AppModule appModule;

  public ApplicationFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public Application get() {
    return provideApplication(appModule);
  }

  public static ApplicationFactory create(AppModule appModule) {
    return new ApplicationFactory(appModule);
  }

  /**
   * Returns the same Application held by the module on every call, so it acts as a single
   * instance.
   */
  public static Application provideApplication(AppModule instance) {
    return t9.c_2.d(instance.getApplication());
  }
}
