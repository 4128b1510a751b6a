package app.di;

import preferences.PreferenceStore;

public final class PreferenceStoreFactory implements db.a_2<PreferenceStore> {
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

  /**
   * Each call creates a new PreferenceStore; all instances share the one fixed store name set in
   * AppModule.
   */
  public static PreferenceStore providePreferenceStore(AppModule instance) {
    return t9.c_2.d(instance.createPreferenceStore());
  }
}
