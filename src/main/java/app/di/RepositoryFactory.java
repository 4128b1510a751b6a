/*
 * Builds a NotificationRenderer from a Context, FeatureFlags, a CampaignService, a
 * ContentInteractionHandler and a ViewCollectionContentService. get() resolves all five providers
 * eagerly and hands them, with the ServiceModule, to provideNotificationRenderer, rejecting a null
 * result. None of these dependencies is deferred through a Provider, so each one must be
 * constructible before the renderer is.
 */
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
 * Supplies NotificationRenderer despite the class name.
 */
public final class RepositoryFactory implements Provider<NotificationRenderer> {
  public final ServiceModule component;

  public final Provider<Context> contextProvider;

  public final Provider<FeatureFlags> featuresProvider;

  public final Provider<CampaignService> campaignServiceProvider;

  public final Provider<ContentInteractionHandler> contentInteractionHandlerProvider;

  /**
   * Resolved in each get(); if its provider does not cache, every renderer gets its own content
   * service.
   */
  public final Provider<ViewCollectionContentService> viewCollectionContentServiceProvider;

  public RepositoryFactory(ServiceModule component, Provider<Context> contextProvider,
      Provider<FeatureFlags> featuresProvider, Provider<CampaignService> campaignServiceProvider,
      Provider<ContentInteractionHandler> contentInteractionHandlerProvider,
      Provider<ViewCollectionContentService> viewCollectionContentServiceProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
    this.featuresProvider = featuresProvider;
    this.campaignServiceProvider = campaignServiceProvider;
    this.contentInteractionHandlerProvider = contentInteractionHandlerProvider;
    this.viewCollectionContentServiceProvider = viewCollectionContentServiceProvider;
  }

  @Override
  public NotificationRenderer get() {
    // The providers are called in parameter order: context, features, campaign service,
    // interaction handler, content service. Any provider that throws stops the call before the
    // module is reached.
    return provide(component, contextProvider.get(), featuresProvider.get(), campaignServiceProvider.get(), contentInteractionHandlerProvider.get(), viewCollectionContentServiceProvider.get());
  }

  public static RepositoryFactory create(ServiceModule component, Provider<Context> contextProvider,
      Provider<FeatureFlags> featuresProvider, Provider<CampaignService> campaignServiceProvider,
      Provider<ContentInteractionHandler> contentInteractionHandlerProvider,
      Provider<ViewCollectionContentService> viewCollectionContentServiceProvider) {
    // Holds the providers without calling them.
    return new RepositoryFactory(component, contextProvider, featuresProvider, campaignServiceProvider, contentInteractionHandlerProvider, viewCollectionContentServiceProvider);
  }

  public static NotificationRenderer provide(ServiceModule component, Context context,
      FeatureFlags features, CampaignService campaignService, ContentInteractionHandler contentInteractionHandler,
      ViewCollectionContentService viewCollectionContentService) {
    // Forwards the arguments to the module unchanged and in the same order as the parameters.
    return Preconditions.checkNotNullFromProvides(component.provideNotificationRenderer(context, features, campaignService, contentInteractionHandler, viewCollectionContentService));
  }
}
