package com.zennenix.sdk

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.zennenix.sdk.core.Zennenix
import com.zennenix.sdk.core.models.OnSdkStartCompleted
import com.zennenix.sdk.core.models.SdkStartState
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Runs the SDK as the app joins it (the manifest's CustomApplication configures it), rebuilt
 * against a MockWebServer through the `zennenix.baseUrl` setting. The server answers a start with
 * a token and [configuration] (every feature off unless a test turns it on), and every other call
 * with an empty standard response, unless [answers] holds another answer for the path. The device
 * has sent no battery broadcast unless a test sends one.
 */
@RunWith(RobolectricTestRunner::class)
abstract class SdkTestBase {
    protected val server = MockWebServer()
    protected val app: Application get() = RuntimeEnvironment.getApplication()
    protected val answers = ConcurrentHashMap<String, MockResponse>()
    protected val gson = Gson()
    protected val configuration = mutableMapOf<String, Any>(
        "horizontalAccuracy" to 250.0, "locationFreshness" to 600.0, "reInitDurationAsSeconds" to 3600.0,
        "bundleListEnabled" to false, "localNotificationRenderingEnabled" to false, "geofenceEnabled" to false,
        "locationUpdatesEnabled" to false, "locationUpdatePeriod" to 60, "wifiUpdatesEnabled" to false,
        "wifiUpdatePeriodInSeconds" to 300, "activityTransitionEnabled" to false, "beaconScanningEnabled" to false,
        "scanOnlyProvidedBeacons" to false, "zennenixBeaconProximityIds" to listOf<String>(),
        "otherBeaconProximityIds" to listOf<String>(), "beaconUpdatePeriod" to 60.0,
        "beaconOutOfRangeUpdatePeriod" to 30.0, "beaconForegroundScanDuration" to 1100,
        "beaconForegroundScanIdleDuration" to 10000, "beaconBackgroundScanDuration" to 10000,
        "beaconBackgroundScanIdleDuration" to 60000
    )

    @Before
    fun startServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!.removePrefix("/")
                return answers[path] ?: if (path == "v5/sdk/start") {
                    json(gson.toJson(mapOf("token" to "token-1", "payload" to configuration, "nearbyGeofences" to listOf<Any>())))
                } else {
                    json("""{"nearbyGeofences":[]}""")
                }
            }
        }
        server.start()
        System.setProperty("zennenix.baseUrl", server.url("/").toString())
        ZennenixSdk.configure(app)
    }

    @After
    fun stopServer() {
        Zennenix.onSdkStartCompleted = null
        Zennenix.onCampaignDisplayed = null
        Zennenix.onCampaignNotificationReceived = null
        server.shutdown()
    }

    protected fun json(body: String, code: Int = 200): MockResponse = MockResponse().setResponseCode(code).setBody(body)

    /** Starts the SDK through its public entry and waits for the per-call callback. */
    protected fun startSdk(): SdkStartState {
        val states = mutableListOf<SdkStartState>()
        val done = CountDownLatch(1)
        ZennenixSdk.start(OnSdkStartCompleted { states.add(it); done.countDown() })
        await { done.count == 0L }
        return states.single()
    }

    /** Waits up to 15 s for [check], idling the main looper, where play services and the screens answer. */
    protected fun await(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** Waits until a response's configuration has set the horizontal accuracy to [value]. */
    protected fun awaitAccuracy(value: Double) {
        val prefs = app.getSharedPreferences("zennenix-shared_preferences", Context.MODE_PRIVATE)
        await { Double.fromBits(prefs.getLong("LocationService:horizontal_accuracy", 0)) == value }
    }

    /** The next request to [path], skipping requests to other paths. */
    protected fun takeRequest(path: String): RecordedRequest {
        while (true) {
            val request = server.takeRequest(15, TimeUnit.SECONDS)
            assertNotNull("no request to $path", request)
            if (request!!.path!!.removePrefix("/") == path) return request
        }
    }
}
