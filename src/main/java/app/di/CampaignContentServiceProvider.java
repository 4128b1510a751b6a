/*
 * Produces CampaignContentService from ServiceModule. get() resolves the context, campaign
 * service, interaction handler and notification renderer providers and passes the values to the
 * static provide, which calls the module and rejects a null result. Unlike the feature-service
 * providers, it defers no dependency as a Provider.
 */
package app.di;

import android.content.Context;

import activity.transition.CampaignService;
import content.viewcollection.CampaignContentService;
import content.viewcollection.ContentInteractionHandler;
import content.viewcollection.NotificationRenderer;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CampaignContentServiceProvider implements Provider<CampaignContentService> {
  public final ServiceModule module;

  public final Provider<Context> contextProvider;

  public final Provider<CampaignService> campaignServiceProvider;

  public final Provider<ContentInteractionHandler> contentInteractionHandlerProvider;

  public final Provider<NotificationRenderer> notificationRendererProvider;

  /**
   * Providers are stored unchecked; a null one fails when get() dereferences it.
   */
  public CampaignContentServiceProvider(ServiceModule module, Provider<Context> contextProvider,
      Provider<CampaignService> campaignServiceProvider,
      Provider<ContentInteractionHandler> contentInteractionHandlerProvider,
      Provider<NotificationRenderer> notificationRendererProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.campaignServiceProvider = campaignServiceProvider;
    this.contentInteractionHandlerProvider = contentInteractionHandlerProvider;
    this.notificationRendererProvider = notificationRendererProvider;
  }

  @Override
  public CampaignContentService get() {
    // All four values are resolved eagerly, in parameter order. NotificationRenderer is itself
    // built from a CampaignService and a ContentInteractionHandler, so whether the renderer and
    // this service share those two instances depends on how the supplied providers are scoped.
    return provide(module, contextProvider.get(), campaignServiceProvider.get(), contentInteractionHandlerProvider.get(), notificationRendererProvider.get());
  }

  public static CampaignContentServiceProvider create(ServiceModule module,
      Provider<Context> contextProvider, Provider<CampaignService> campaignServiceProvider,
      Provider<ContentInteractionHandler> contentInteractionHandlerProvider,
      Provider<NotificationRenderer> notificationRendererProvider) {
    return new CampaignContentServiceProvider(module, contextProvider, campaignServiceProvider, contentInteractionHandlerProvider, notificationRendererProvider);
  }

  /**
   * This static form takes already-resolved values. The module's result passes through Preconditions.checkNotNullFromProvides
   * before return.
   */
  public static CampaignContentService provide(ServiceModule instance, Context context,
      CampaignService campaignService, ContentInteractionHandler contentInteractionHandler,
      NotificationRenderer notificationRenderer) {
    // The module checks each argument for null and constructs a new CampaignContentService per
    // call.
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignContentService(context, campaignService, contentInteractionHandler, notificationRenderer));
  }
}
