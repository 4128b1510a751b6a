/*
 * Checks through Robolectric that the dependency graph behind Zennenix.component hands its own
 * service instances to the SDK's intent services and activities, and that each service's
 * sdkService provider leads back to the graph's one SdkService. Both tests read the graph from a
 * private field by reflection, so Zennenix.component must already hold a built graph when they
 * run. assertSame compares identity, so a second instance with equal state still fails.
 */
package com.zennenix.sdk

import com.zennenix.sdk.core.Zennenix
import com.zennenix.sdk.core.services.ActivityTransitionIntentService
import com.zennenix.sdk.core.services.GeofenceIntentService
import com.zennenix.sdk.core.services.LocationIntentService
import com.zennenix.sdk.core.ui.activities.NotificationActivity
import com.zennenix.sdk.core.ui.activities.ViewCollectionActivity
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Robolectric
import app.di.AppComponent
import javax.inject.Provider

class ComponentTest : SdkTestBase() {
    @Test
    fun injectedClassesGetTheGraphsOwnInstances() {
        // The field name is looked up at run time, so renaming appComponent breaks this test only
        // when it runs, not when it compiles.
        val graph = Zennenix.component.field("appComponent") as AppComponent
        // create() runs the service's onCreate, so its fields are read after its creation steps;
        // one service instance serves both the locationService and stateDiscoveryService checks.
        val location = Robolectric.buildService(LocationIntentService::class.java).create().get()
        assertSame(graph.locationService(), location.locationService)
        assertSame(graph.stateDiscoveryService(), location.stateDiscoveryService)
        assertSame(graph.geofenceService(), Robolectric.buildService(GeofenceIntentService::class.java).create().get().geofenceService)
        assertSame(graph.activityTransitionService(),
            Robolectric.buildService(ActivityTransitionIntentService::class.java).create().get().activityTransitionService)
        // Activities are only created, not started, which is enough for their fields to be
        // compared.
        val notification = Robolectric.buildActivity(NotificationActivity::class.java).create().get()
        assertSame(graph.campaignService(), notification.campaignService)
        assertSame(graph.contentInteractionHandler(), notification.contentInteractionHandler)
        assertSame(graph.viewCollectionContentService(), notification.viewCollectionContentService)
        val collection = Robolectric.buildActivity(ViewCollectionActivity::class.java).create().get()
        assertSame(graph.contentInteractionHandler(), collection.contentInteractionHandler)
        assertSame(graph.viewCollectionContentService(), collection.viewCollectionContentService)
    }

    @Test
    fun everyServiceReachesTheOneSdkService() {
        val graph = Zennenix.component.field("appComponent") as AppComponent
        val sdk = graph.sdkService()
        // The graph has accessors only for location and geofence, so these two are checked against
        // SdkService's fields directly; Wi-Fi and beacon services are reached only through
        // SdkService below.
        assertSame(graph.locationService(), sdk.field("locationService"))
        assertSame(graph.geofenceService(), sdk.field("geofenceService"))
        for (service in listOf(graph.eventService(), graph.locationService(), graph.geofenceService(),
                graph.activityTransitionService(), sdk.field("wifiService"), sdk.field("beaconService"))) {
            // Each service holds a Provider, not SdkService itself, and get() must return the
            // graph's instance; the service's simple class name is the failure message, naming
            // which one broke.
            assertSame(service.javaClass.simpleName, sdk, (service.field("sdkService") as Provider<*>).get())
        }
    }

    /**
     * getDeclaredField looks only at the receiver's runtime class, not its superclasses; the !!
     * turns a null field value into a NullPointerException.
     */
    private fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)!!
}
