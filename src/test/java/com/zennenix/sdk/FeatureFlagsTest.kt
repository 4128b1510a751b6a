/*
 * Starts the SDK with every background feature on, then starts it again with all of them off, and
 * checks that beacon ranging and monitoring are torn down, the second geofence is not tracked and
 * the Wi-Fi posting loop stops. Each start answers with one nearby geofence, g1 then g2, which
 * makes the stored tracked list show whether geofencing was still on.
 */
package com.zennenix.sdk

import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import org.altbeacon.beacon.BeaconManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** A configuration switching the features off stops the services a former one set going. */
class FeatureFlagsTest : SdkTestBase() {
    /**
     * Geofence entries with a 100 m radius, a 30 s loitering delay and -1 for the expiration
     * duration.
     */
    private fun entry(id: String) = mapOf("id" to id, "latitude" to 41.0, "longitude" to 29.0, "radius" to 100.0,
        "loiteringDelay" to 30000, "expirationDuration" to -1)

    private fun startWith(enabled: Boolean, geofence: String) {
        listOf("geofenceEnabled", "locationUpdatesEnabled", "wifiUpdatesEnabled", "activityTransitionEnabled",
            "beaconScanningEnabled").forEach { configuration[it] = enabled }
        // A one-second Wi-Fi period makes the loop post quickly enough to await it.
        configuration["wifiUpdatePeriodInSeconds"] = 1
        answers["v5/sdk/start"] = json(gson.toJson(mapOf("token" to "token-1", "payload" to configuration,
            "nearbyGeofences" to listOf(entry(geofence)))))
        startSdk()
    }

    @Test
    fun flagsOffStopEachService() {
        val manager = BeaconManager.getInstanceForApplication(app)
        val tracked = { app.getSharedPreferences("zennenix-shared_preferences", Context.MODE_PRIVATE)
            .getString("GeofenceService:tracked_geofences", "")!! }
        // Empty scan results and a reported BLE feature give the Wi-Fi and beacon services what
        // they need to run.
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(listOf())
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        startWith(true, "g1")
        takeRequest("v5/sdk/wifi")
        // With the features on there is one ranging notifier and one monitored region.
        assertEquals(1, manager.rangingNotifiers.size)
        assertEquals(1, manager.monitoredRegions.size)
        assertTrue(tracked().contains("g1"))

        startWith(false, "g2")
        // A sum of zero shows ranging notifiers, monitoring notifiers and monitored regions are
        // all empty.
        assertEquals(0, manager.rangingNotifiers.size + manager.monitoringNotifiers.size + manager.monitoredRegions.size)
        assertFalse(tracked().contains("g2"))
        // The Wi-Fi loop (a post a second while on) posts no more, but for one already under way.
        takeRequest("v5/sdk/start")
        // Takes up to three requests, waiting 2.5 seconds for each; at most one may arrive,
        // allowing for a Wi-Fi post already in flight.
        assertTrue(generateSequence { server.takeRequest(2500, TimeUnit.MILLISECONDS) }.take(3).count() <= 1)
    }
}
