/*
 * Supplies the Context from AppModule, which is the Application itself, and rejects null on each
 * get().
 */
package app.di;

import android.content.Context;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ContextFactory implements Provider<Context> {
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

  public static Context provideContext(AppModule instance) {
    // getContext returns the stored Application, so this Context has application scope and is not
    // an Activity.
    return Preconditions.checkNotNullFromProvides(instance.getContext());
  }
}
