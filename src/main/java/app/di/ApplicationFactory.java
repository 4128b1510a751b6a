/*
 * Supplies the Application held by AppModule and checks on each get() that it is non-null; it
 * keeps no state of its own.
 */
package app.di;

import android.app.Application;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Provider<Application> {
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

  public static Application provideApplication(AppModule instance) {
    // Throws NullPointerException rather than returning null if AppModule yields none.
    return Preconditions.checkNotNullFromProvides(instance.getApplication());
  }
}
