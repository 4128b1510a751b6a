package app.di;

import android.content.Context;

public final class ContextFactory implements db.a_2<Context> {
  public final AppModule appModule;

  public ContextFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public Context get() {
    return provideContext(appModule);
  }

  public static ContextFactory create(AppModule appModule) {
    return new ContextFactory(appModule);
  }

  /**
   * Yields the Application from AppModule, so the Context is always the application-wide one.
   */
  public static Context provideContext(AppModule instance) {
    return t9.c_2.d(instance.getContext());
  }
}
