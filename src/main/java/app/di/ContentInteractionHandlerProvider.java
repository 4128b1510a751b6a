package app.di;

import content.viewcollection.ContentInteractionHandler;
import content.viewcollection.ViewCollectionContentService;
import api.ApiClient;

/**
 * Supplies ContentInteractionHandler from ApiClient and ViewCollectionContentService, both
 * resolved on each get().
 */
public final class ContentInteractionHandlerProvider implements db.a_2<ContentInteractionHandler> {
  public final ServiceModule module;

  public final db.a_2<ApiClient> apiClientProvider;

  public final db.a_2<ViewCollectionContentService> viewCollectionContentServiceProvider;

  public ContentInteractionHandlerProvider(ServiceModule module,
      db.a_2<ApiClient> apiClientProvider,
      db.a_2<ViewCollectionContentService> viewCollectionContentServiceProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.viewCollectionContentServiceProvider = viewCollectionContentServiceProvider;
  }

  /**
   * Each call resolves both dependencies again; this class stores no built handler.
   */
  @Override
  public ContentInteractionHandler get() {
    return provide(module, apiClientProvider.get(), viewCollectionContentServiceProvider.get());
  }

  public static ContentInteractionHandlerProvider create(ServiceModule module,
      db.a_2<ApiClient> apiClientProvider,
      db.a_2<ViewCollectionContentService> viewCollectionContentServiceProvider) {
    return new ContentInteractionHandlerProvider(module, apiClientProvider, viewCollectionContentServiceProvider);
  }

  /**
   * This static form takes resolved values. The module's result passes through t9.c_2.d before
   * return.
   */
  public static ContentInteractionHandler provide(ServiceModule instance,
      ApiClient apiClient, ViewCollectionContentService viewCollectionContentService) {
    return t9.c_2.d(instance.provideContentInteractionHandler(apiClient, viewCollectionContentService));
  }
}
