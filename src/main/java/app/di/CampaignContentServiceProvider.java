package app.di;

import android.content.Context;

import activity.transition.CampaignService;
import content.viewcollection.CampaignContentService;
import content.viewcollection.ContentInteractionHandler;
import content.viewcollection.NotificationRenderer;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies CampaignContentService. All four dependencies are resolved on every get(); none is
 * deferred.
 */
public final class CampaignContentServiceProvider implements Provider<CampaignContentService> {
  public final ServiceModule module;

  public final Provider<Context> contextProvider;

  public final Provider<CampaignService> campaignServiceProvider;

  public final Provider<ContentInteractionHandler> contentInteractionHandlerProvider;

  /**
   * The field holds NotificationRenderer but is named notificationContentServiceProvider, to match
   * the parameter name in ServiceModule.
   */
  public final Provider<NotificationRenderer> notificationContentServiceProvider;

  public CampaignContentServiceProvider(ServiceModule module, Provider<Context> contextProvider,
      Provider<CampaignService> campaignServiceProvider,
      Provider<ContentInteractionHandler> contentInteractionHandlerProvider,
      Provider<NotificationRenderer> notificationContentServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.campaignServiceProvider = campaignServiceProvider;
    this.contentInteractionHandlerProvider = contentInteractionHandlerProvider;
    this.notificationContentServiceProvider = notificationContentServiceProvider;
  }

  /**
   * Arguments resolve left to right: Context, CampaignService, ContentInteractionHandler, then
   * NotificationRenderer.
   */
  @Override
  public CampaignContentService get() {
    return provide(module, contextProvider.get(), campaignServiceProvider.get(), contentInteractionHandlerProvider.get(), notificationContentServiceProvider.get());
  }

  public static CampaignContentServiceProvider create(ServiceModule module,
      Provider<Context> contextProvider, Provider<CampaignService> campaignServiceProvider,
      Provider<ContentInteractionHandler> contentInteractionHandlerProvider,
      Provider<NotificationRenderer> notificationContentServiceProvider) {
    return new CampaignContentServiceProvider(module, contextProvider, campaignServiceProvider, contentInteractionHandlerProvider, notificationContentServiceProvider);
  }

  /**
   * This static form takes already-resolved values. The module's result passes through Preconditions.checkNotNullFromProvides
   * before return.
   */
  public static CampaignContentService provide(ServiceModule instance, Context context,
      CampaignService campaignService, ContentInteractionHandler contentInteractionHandler,
      NotificationRenderer notificationContentService) {
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignContentService(context, campaignService, contentInteractionHandler, notificationContentService));
  }
}
