package app.di;

import android.content.Context;
import activity.transition.CampaignService;
import content.viewcollection.ContentInteractionHandler;
import content.viewcollection.NotificationRenderer;
import content.viewcollection.ViewCollectionContentService;
import features.FeatureFlags;

/**
 * Supplies NotificationRenderer despite the class name. The provider field names (device, cache,
 * clock) do not match their types either, so wire by type.
 */
public final class RepositoryFactory implements db.a_2<NotificationRenderer> {
  public final AppComponent component;

  public final db.a_2<Context> contextProvider;

  public final db.a_2<FeatureFlags> sessionProvider;

  public final db.a_2<CampaignService> deviceProvider;

  public final db.a_2<ContentInteractionHandler> cacheProvider;

  public final db.a_2<ViewCollectionContentService> clockProvider;

  public RepositoryFactory(AppComponent component, db.a_2<Context> contextProvider,
      db.a_2<FeatureFlags> sessionProvider, db.a_2<CampaignService> deviceProvider,
      db.a_2<ContentInteractionHandler> cacheProvider,
      db.a_2<ViewCollectionContentService> clockProvider) {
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

  public static RepositoryFactory create(AppComponent component, db.a_2<Context> contextProvider,
      db.a_2<FeatureFlags> sessionProvider, db.a_2<CampaignService> deviceProvider,
      db.a_2<ContentInteractionHandler> cacheProvider,
      db.a_2<ViewCollectionContentService> clockProvider) {
    return new RepositoryFactory(component, contextProvider, sessionProvider, deviceProvider, cacheProvider, clockProvider);
  }

  /**
   * The component method takes context, feature flags, campaign service, interaction handler and
   * content service in this order. The provide and create signatures must keep that order.
   */
  public static NotificationRenderer provideRepository(AppComponent component, Context context,
      FeatureFlags session, CampaignService device, ContentInteractionHandler cache,
      ViewCollectionContentService clock) {
    return t9.c_2.d(component.provideNotificationContentService(context, session, device, cache, clock));
  }
}
