/*
 * Supplies a PreferenceStore from AppModule.createPreferenceStore, which constructs a new one with
 * the same fixed arguments on every call; get() adds only the non-null check.
 */
package app.di;

import storage.PreferenceStore;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PreferenceStoreFactory implements Provider<PreferenceStore> {
  public final AppModule appModule;

  public PreferenceStoreFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public PreferenceStore get() {
    return providePreferenceStore(appModule);
  }

  public static PreferenceStoreFactory create(AppModule appModule) {
    return new PreferenceStoreFactory(appModule);
  }

  public static PreferenceStore providePreferenceStore(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createPreferenceStore());
  }
}
