package app.di;

import config.FeatureFlags;
import storage.PreferenceStore;

/**
 * Supplies FeatureFlags from PreferenceStore alone, so it can resolve ahead of every service that
 * takes features.
 */
public final class FeaturesProvider implements db.a_2<FeatureFlags> {
  public final ServiceModule module;

  public final db.a_2<PreferenceStore> preferencesProvider;

  public FeaturesProvider(ServiceModule module, db.a_2<PreferenceStore> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Each call resolves PreferenceStore again and asks the module for a new FeatureFlags.
   */
  @Override
  public FeatureFlags get() {
    return provide(module, preferencesProvider.get());
  }

  public static FeaturesProvider create(ServiceModule module,
      db.a_2<PreferenceStore> preferencesProvider) {
    return new FeaturesProvider(module, preferencesProvider);
  }

  public static FeatureFlags provide(ServiceModule instance, PreferenceStore prefs) {
    return t9.c_2.d(instance.provideFeatures(prefs));
  }
}
