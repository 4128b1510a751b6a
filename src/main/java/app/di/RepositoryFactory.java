package app.di;

import android.content.Context;
import activity.transition.CampaignService;
import content.viewcollection.ContentInteractionHandler;
import content.viewcollection.NotificationRenderer;
import content.viewcollection.ViewCollectionContentService;
import config.FeatureFlags;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies NotificationRenderer despite the class name. The provider field names (device, cache,
 * clock) do not match their types either, so wire by type.
 */
public final class RepositoryFactory implements Provider<NotificationRenderer> {
  public final ServiceModule component;

  public final Provider<Context> contextProvider;

  public final Provider<FeatureFlags> sessionProvider;

  public final Provider<CampaignService> deviceProvider;

  public final Provider<ContentInteractionHandler> cacheProvider;

  public final Provider<ViewCollectionContentService> clockProvider;

  public RepositoryFactory(ServiceModule component, Provider<Context> contextProvider,
      Provider<FeatureFlags> sessionProvider, Provider<CampaignService> deviceProvider,
      Provider<ContentInteractionHandler> cacheProvider,
      Provider<ViewCollectionContentService> clockProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.deviceProvider = deviceProvider;
    this.cacheProvider = cacheProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public NotificationRenderer get() {
    // All five dependencies are resolved on each get(); this class holds no instance between
    // calls.
    return provideRepository(component, contextProvider.get(), sessionProvider.get(), deviceProvider.get(), cacheProvider.get(), clockProvider.get());
  }

  public static RepositoryFactory create(ServiceModule component, Provider<Context> contextProvider,
      Provider<FeatureFlags> sessionProvider, Provider<CampaignService> deviceProvider,
      Provider<ContentInteractionHandler> cacheProvider,
      Provider<ViewCollectionContentService> clockProvider) {
    return new RepositoryFactory(component, contextProvider, sessionProvider, deviceProvider, cacheProvider, clockProvider);
  }

  /**
   * The component method takes context, feature flags, campaign service, interaction handler and
   * content service in this order. The provide and create signatures must keep that order.
   */
  public static NotificationRenderer provideRepository(ServiceModule component, Context context,
      FeatureFlags session, CampaignService device, ContentInteractionHandler cache,
      ViewCollectionContentService clock) {
    return Preconditions.checkNotNullFromProvides(component.provideNotificationContentService(context, session, device, cache, clock));
  }
}
