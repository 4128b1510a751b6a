package app.di;

import android.content.Context;

import activity.transition.CampaignService;
import content.viewcollection.CampaignContentService;
import content.viewcollection.ContentInteractionHandler;
import content.viewcollection.NotificationRenderer;

/**
 * Supplies CampaignContentService. All four dependencies are resolved on every get(); none is
 * deferred.
 */
public final class CampaignContentServiceProvider implements db.a_2<CampaignContentService> {
  public final ServiceModule module;

  public final db.a_2<Context> contextProvider;

  public final db.a_2<CampaignService> campaignServiceProvider;

  public final db.a_2<ContentInteractionHandler> contentInteractionHandlerProvider;

  /**
   * The field holds NotificationRenderer but is named notificationContentServiceProvider, to match
   * the parameter name in ServiceModule.
   */
  public final db.a_2<NotificationRenderer> notificationContentServiceProvider;

  public CampaignContentServiceProvider(ServiceModule module, db.a_2<Context> contextProvider,
      db.a_2<CampaignService> campaignServiceProvider,
      db.a_2<ContentInteractionHandler> contentInteractionHandlerProvider,
      db.a_2<NotificationRenderer> notificationContentServiceProvider) {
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
      db.a_2<Context> contextProvider, db.a_2<CampaignService> campaignServiceProvider,
      db.a_2<ContentInteractionHandler> contentInteractionHandlerProvider,
      db.a_2<NotificationRenderer> notificationContentServiceProvider) {
    return new CampaignContentServiceProvider(module, contextProvider, campaignServiceProvider, contentInteractionHandlerProvider, notificationContentServiceProvider);
  }

  /**
   * This static form takes already-resolved values. The module's result passes through t9.c_2.d
   * before return.
   */
  public static CampaignContentService provide(ServiceModule instance, Context context,
      CampaignService campaignService, ContentInteractionHandler contentInteractionHandler,
      NotificationRenderer notificationContentService) {
    return t9.c_2.d(instance.provideCampaignContentService(context, campaignService, contentInteractionHandler, notificationContentService));
  }
}
