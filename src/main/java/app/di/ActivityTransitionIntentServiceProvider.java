/*
 * Hands out ActivityTransitionIntentService objects from a ServiceModule: get() and the static
 * provide both call the module's no-argument factory, and create binds a new provider to a module.
 */
package app.di;

import com.zennenix.sdk.core.services.ActivityTransitionIntentService;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityTransitionIntentServiceProvider implements Provider<ActivityTransitionIntentService> {
  public final ServiceModule module;

  public ActivityTransitionIntentServiceProvider(ServiceModule module) {
    this.module = module;
  }

  @Override
  public ActivityTransitionIntentService get() {
    return provide(module);
  }

  public static ActivityTransitionIntentServiceProvider create(ServiceModule module) {
    return new ActivityTransitionIntentServiceProvider(module);
  }

  public static ActivityTransitionIntentService provide(ServiceModule instance) {
    // Throws if the module returns null; the module builds a new object on every call, so nothing
    // is cached between get() calls.
    return Preconditions.checkNotNullFromProvides(instance.provideActivityTransitionIntentService());
  }
}
