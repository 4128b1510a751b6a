/*
 * Produces FeatureFlags from a PreferenceStore through ServiceModule.provideFeatures; get()
 * resolves the preferences provider and forwards to the static provide.
 */
package app.di;

import config.FeatureFlags;
import storage.PreferenceStore;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class FeaturesProvider implements Provider<FeatureFlags> {
  public final ServiceModule module;

  public final Provider<PreferenceStore> preferencesProvider;

  public FeaturesProvider(ServiceModule module, Provider<PreferenceStore> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FeatureFlags get() {
    return provide(module, preferencesProvider.get());
  }

  public static FeaturesProvider create(ServiceModule module,
      Provider<PreferenceStore> preferencesProvider) {
    return new FeaturesProvider(module, preferencesProvider);
  }

  public static FeatureFlags provide(ServiceModule instance, PreferenceStore prefs) {
    // A null PreferenceStore fails the module's parameter check and a null result fails
    // checkNotNullFromProvides; each call builds new FeatureFlags.
    return Preconditions.checkNotNullFromProvides(instance.provideFeatures(prefs));
  }
}
