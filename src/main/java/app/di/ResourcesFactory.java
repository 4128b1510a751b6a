/*
 * Supplies the application's Resources through AppModule.getResources, which reads them from the
 * stored Application on each call. Null is checked twice: once in AppModule and once here.
 */
package app.di;

import android.content.res.Resources;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ResourcesFactory implements Provider<Resources> {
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

  public static Resources provideResources(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getResources());
  }
}
