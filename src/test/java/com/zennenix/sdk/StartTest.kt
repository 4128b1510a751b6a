/*
 * Runs ZennenixSdk.start end to end against the mock server and checks the request body, the token
 * and configuration stored afterwards, stop, the retry policy and the skipping of overlapping
 * starts. Some tests replace server.dispatcher with a wrapper that delays or fails responses
 * before delegating to the dispatcher that was in place, so SdkTestBase's answers still apply.
 * Stored values are read back through a preference store built by AppModule and through
 * FeatureFlags, and beacon timings are read from the altbeacon BeaconManager.
 */
package com.zennenix.sdk

import android.content.Intent
import android.os.BatteryManager
import app.di.AppModule
import com.google.gson.JsonParser
import com.zennenix.sdk.core.Zennenix
import com.zennenix.sdk.core.models.ApplicationUser
import com.zennenix.sdk.core.models.OnSdkStartCompleted
import com.zennenix.sdk.core.models.SdkStartState
import config.FeatureFlags
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.altbeacon.beacon.BeaconManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Collections
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class StartTest : SdkTestBase() {
    @Test
    fun startPostsTheRequestStoresTheTokenAppliesTheConfigurationAndStops() {
        // Every value differs from SdkTestBase's default, so each stored key can only have come
        // from this response.
        configuration.putAll(mapOf("localNotificationRenderingEnabled" to true, "scanOnlyProvidedBeacons" to true,
            "horizontalAccuracy" to 123.5, "locationFreshness" to 77.25, "beaconUpdatePeriod" to 12.5,
            "beaconOutOfRangeUpdatePeriod" to 7.5, "beaconForegroundScanDuration" to 2200,
            "beaconForegroundScanIdleDuration" to 3300, "beaconBackgroundScanDuration" to 4400,
            "beaconBackgroundScanIdleDuration" to 5500))
        // A sticky battery broadcast that the start request reads: level 80 on a scale of 100 is
        // sent as 0.8, and discharging as "Unplugged".
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
        // A synchronized list, because both callbacks may run off the test thread.
        val heard = Collections.synchronizedList(mutableListOf<String>())
        val done = CountDownLatch(1)
        // Only the listener counts down the latch, so the wait ends once the listener has run,
        // after the per-call callback.
        ZennenixSdk.setOnSdkStartCompleted { heard.add("listener $it"); done.countDown() }
        ZennenixSdk.start(ApplicationUser.Builder().userId("u-1").email("a@b.c").build()) { heard.add("call $it") }
        assertTrue(done.await(20, TimeUnit.SECONDS))
        assertEquals(listOf("call SUCCESS", "listener SUCCESS"), heard)

        val body = takeRequest("v5/sdk/start").body.readUtf8()
        val request = JsonParser.parseString(body).asJsonObject
        assertEquals("calvetro-app-key", request["application"].asJsonObject["appKey"].asString)
        assertEquals("Manual", request["trigger"].asString)
        // the e-mail leaves the device only as its SHA-256
        assertEquals("d648b243a3e817eaa3309e00e183483f2867baadf522099f0c2121770536b25a",
            request["applicationUser"].asJsonObject["hashedEmail"].asString)
        // The plain address appears nowhere in the body, not only outside hashedEmail.
        assertFalse(body.contains("a@b.c"))
        assertEquals("""{"level":0.8,"state":"Unplugged"}""", request["device"].asJsonObject["battery"].toString())

        assertTrue(Zennenix.isStarted)
        // A second store over the same preferences, used to read what the start persisted.
        val prefs = AppModule(app).createPreferenceStore()
        assertEquals("token-1", prefs.getString("Zennenix:token", ""))
        val flags = FeatureFlags(prefs)
        assertTrue(flags.isNotificationRenderingEnabled && flags.isScanOnlyProvidedBeaconsEnabled)
        assertFalse(flags.isLocationTrackingEnabled || flags.isGeofencingEnabled || flags.isWifiTrackingEnabled)
        // the tuning keys keep their types: Doubles read back as the services read them ...
        assertEquals(listOf(123.5, 77.25, 12.5, 7.5), listOf("LocationService:horizontal_accuracy",
            "LocationService:freshness", "B:ndi", "B:ndo").map { prefs[it, 0.0] })
        // ... and the Long scan periods reach the beacon manager of a graph rebuilt from the store
        assertTrue(Zennenix.rebuildDependencyManager(app))
        // Stops after the graph has been rebuilt; the beacon manager's timings are checked only
        // after that.
        ZennenixSdk.stop()
        val beacons = BeaconManager.getInstanceForApplication(app)
        assertEquals(listOf(2200L, 3300L, 4400L, 5500L), listOf(beacons.foregroundScanPeriod,
            beacons.foregroundBetweenScanPeriod, beacons.backgroundScanPeriod, beacons.backgroundBetweenScanPeriod))

        assertFalse(Zennenix.isStarted)
        // stop adds no callback entry, so the last entry is still the listener's from the start.
        assertEquals("listener SUCCESS", heard.last())
    }

    @Test
    fun startStopsAtA4xxAndRetriesOtherFailuresAtMostThreeTimes() {
        // A 401 ends the start after its only request.
        failNextRequests(401)
        assertEquals(SdkStartState.FAILURE, startSdk())
        assertEquals(1, server.requestCount)

        // This start makes three requests, each answered with a 5xx, and then fails; the request
        // count goes from 1 to 4.
        failNextRequests(500, 502, 503)
        assertEquals(SdkStartState.FAILURE, startSdk())
        assertEquals(4, server.requestCount)

        // One 503 and then a success: two requests, taking the count from 4 to 6.
        failNextRequests(503)
        assertEquals(SdkStartState.SUCCESS, startSdk())
        assertEquals(6, server.requestCount)
    }

    @Test
    fun startIsSkippedWhileAnotherRuns() {
        // Every response waits on this gate, which keeps the first start in flight while the
        // second one is tried.
        val gate = CountDownLatch(1)
        val serve = server.dispatcher
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                gate.await(20, TimeUnit.SECONDS)
                return serve.dispatch(request)
            }
        }
        val first = LinkedBlockingQueue<SdkStartState>()
        ZennenixSdk.start(OnSdkStartCompleted { first.add(it) })
        // with no battery broadcast on the device, the battery is reported unknown
        assertTrue(takeRequest("v5/sdk/start").body.readUtf8().contains(""""battery":{"level":-1.0,"state":"Unknown"}"""))

        val second = mutableListOf<SdkStartState>()
        ZennenixSdk.start(OnSdkStartCompleted { second.add(it) })
        // The second start's callback has already run with SKIPPED when start returns, because a
        // plain list is checked without waiting.
        assertEquals(listOf(SdkStartState.SKIPPED), second)

        gate.countDown()
        assertEquals(SdkStartState.SUCCESS, first.poll(20, TimeUnit.SECONDS))
        // Only the first start ever reached the server.
        assertEquals(1, server.requestCount)
    }

    /** The next requests are answered with these codes and an ErrorResponse, the rest as before. */
    private fun failNextRequests(vararg codes: Int) {
        // Codes are used in order, one per request to any path; once they run out, the dispatcher
        // captured here takes over, so consecutive calls stack their failures.
        val left = ConcurrentLinkedQueue(codes.toList())
        val serve = server.dispatcher
        server.dispatcher = object : Dispatcher() {
            // The HTTP status equals the errorCode in the body.
            override fun dispatch(request: RecordedRequest): MockResponse =
                left.poll()?.let { json("""{"errorCode":$it,"errorDetail":"failed"}""", it) } ?: serve.dispatch(request)
        }
    }
}
