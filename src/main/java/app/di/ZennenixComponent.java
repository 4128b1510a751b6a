/*
 * Each inject method reads instances from the AppComponent and assigns them to the public fields
 * of one SDK activity or intent service, so a target holds its dependencies only after its method
 * has run. Nothing is cached here: every call asks the AppComponent again.
 */
package app.di;

import com.zennenix.sdk.core.services.ActivityTransitionIntentService;
import com.zennenix.sdk.core.services.GeofenceIntentService;
import com.zennenix.sdk.core.services.LocationIntentService;
import com.zennenix.sdk.core.ui.activities.NotificationActivity;
import com.zennenix.sdk.core.ui.activities.ViewCollectionActivity;

/**
 * Fills the injected fields of the SDK's activities and intent services with the AppComponent's
 * own instances.
 */
public final class ZennenixComponent {
  private final AppComponent appComponent;

  /**
   * Package-private, so code outside app.di gets a component through ZennenixComponentBuilder.
   */
  ZennenixComponent(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  /**
   * Call this before the activity uses these fields; until then they hold whatever the activity
   * itself left in them.
   */
  public void inject(ViewCollectionActivity instance) {
    instance.viewCollectionContentService = appComponent.viewCollectionContentService();
    instance.contentInteractionHandler = appComponent.contentInteractionHandler();
  }

  /**
   * NotificationActivity takes the same two fields as ViewCollectionActivity, plus
   * campaignService.
   */
  public void injectNotificationActivity(NotificationActivity instance) {
    instance.campaignService = appComponent.campaignService();
    instance.contentInteractionHandler = appComponent.contentInteractionHandler();
    instance.viewCollectionContentService = appComponent.viewCollectionContentService();
  }

  public void injectActivityTransitionIntentService(ActivityTransitionIntentService instance) {
    instance.activityTransitionService = appComponent.activityTransitionService();
  }

  public void injectGeofenceIntentService(GeofenceIntentService instance) {
    instance.geofenceService = appComponent.geofenceService();
  }

  public void injectLocationIntentService(LocationIntentService instance) {
    instance.locationService = appComponent.locationService();
    instance.stateDiscoveryService = appComponent.stateDiscoveryService();
  }
}
