/*
 * Produces ContentInteractionHandler from ServiceModule. get() resolves the API client and
 * ViewCollectionContentService providers and passes the values to the static provide, which calls
 * the module and rejects a null result.
 */
package app.di;

import content.viewcollection.ContentInteractionHandler;
import content.viewcollection.ViewCollectionContentService;
import api.BleshApiClient;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ContentInteractionHandlerProvider implements Provider<ContentInteractionHandler> {
  public final ServiceModule module;

  public final Provider<BleshApiClient> apiClientProvider;

  /**
   * The module builds ViewCollectionContentService from the API client, HttpService and
   * StateDiscoveryService, so resolving this provider can pull in that whole chain.
   */
  public final Provider<ViewCollectionContentService> viewCollectionContentServiceProvider;

  public ContentInteractionHandlerProvider(ServiceModule module,
      Provider<BleshApiClient> apiClientProvider,
      Provider<ViewCollectionContentService> viewCollectionContentServiceProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.viewCollectionContentServiceProvider = viewCollectionContentServiceProvider;
  }

  @Override
  public ContentInteractionHandler get() {
    // Both providers are resolved on every call and a new handler is built each time.
    return provide(module, apiClientProvider.get(), viewCollectionContentServiceProvider.get());
  }

  public static ContentInteractionHandlerProvider create(ServiceModule module,
      Provider<BleshApiClient> apiClientProvider,
      Provider<ViewCollectionContentService> viewCollectionContentServiceProvider) {
    // Same as the constructor; no null checks on the providers.
    return new ContentInteractionHandlerProvider(module, apiClientProvider, viewCollectionContentServiceProvider);
  }

  /**
   * This static form takes resolved values. The module's result passes through Preconditions.checkNotNullFromProvides before
   * return.
   */
  public static ContentInteractionHandler provide(ServiceModule instance,
      BleshApiClient apiClient, ViewCollectionContentService viewCollectionContentService) {
    return Preconditions.checkNotNullFromProvides(instance.provideContentInteractionHandler(apiClient, viewCollectionContentService));
  }
}
